/*
 * Draws one frame of a multi-frame CardTexture at a time from a tiled mesh. frameIndex picks both
 * the texture area returned by getTexture and the vertex slice drawn, so changing frames only
 * takes setFrameIndex. The mesh hooks go to the tiled prepare, update and complete variants.
 */
package sprites;

import buffer.BufferManager;
import buffer.BufferUsage;
import mesh.BasicTiledSpriteMesh;
import mesh.TiledSpriteMesh;
import program.DefaultDrawProgram;
import program.DrawProgram;
import render.ResourceContext;
import texture.CardTexture;
import texture.TextureArea;
import ui.sprite.SpriteBox;

public abstract class IndexedSprite extends TexturedSprite {

    public IndexedSprite(float centerX, float centerY, float width, float height, CardTexture texture, BufferManager bufferManager, BufferUsage usage) {
        // Capacity scales with the texture's frame count, 30 per frame.
        this(centerX, centerY, width, height, texture, new BasicTiledSpriteMesh(bufferManager,
                texture.getFrameCount() * 30,usage,true,VERTEX_LAYOUT));
    }

    public IndexedSprite(float centerX, float centerY, float width, float height, CardTexture texture, TiledSpriteMesh renderer) {
        this(centerX, centerY, width, height, texture, renderer, DefaultDrawProgram.getInstance());
    }

    public IndexedSprite(float centerX, float centerY, float width, float height, CardTexture texture, TiledSpriteMesh renderer, DrawProgram drawProgram) {
        super(centerX, centerY, width, height, texture, renderer, drawProgram);
        // Keeps the mesh typed as TiledSpriteMesh for draw; it is assigned only after the
        // superclass constructor has run.
        frameRenderer = renderer;
    }

    public IndexedSprite(float centerX, float centerY, CardTexture texture, BufferManager bufferManager, BufferUsage usage) {
        this(centerX, centerY, texture.getWidth(), texture.getHeight(), texture, bufferManager, usage);
    }

    /**
     * TexturedSprite's constructor calls these hooks before frameRenderer is set, so they use
     * getMesh rather than the field.
     */
    @Override
    protected void updateVertices() {
        getMesh().updateTiled(this);
    }

    /**
     * frameIndex is 0 until set, so the first frame shows by default.
     */
    @Override
    public TextureArea getTexture() {
        return getAnimation().getFrame(frameIndex);
    }

    @Override
    protected void finishRenderer() {
        getMesh().completeTiled(this);
    }

    @Override
    protected void initRenderer() {
        getMesh().prepareTiled(this);
    }

    /**
     * With frameIndex 2 the draw starts at vertex 12 and covers six vertices.
     */
    @Override
    protected void draw(final ResourceContext context, final SpriteBox parameters) {
        // Each frame occupies six vertices in the shared buffer
        frameRenderer.drawFrame(4, frameIndex * 6, 6);
    }

    public int getFrameCount() {
        return getAnimation().getFrameCount();
    }

    /**
     * The cast holds because every constructor takes a CardTexture.
     */
    public CardTexture getAnimation() {
        return (CardTexture) texture;
    }

    @Override
    public TiledSpriteMesh getMesh() {
        return (TiledSpriteMesh) super.getMesh();
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setTileIndex(int frameIndex) {
        setFrameIndex(frameIndex);
    }

    private final TiledSpriteMesh frameRenderer;
    private int frameIndex;
}
