/*
 * Renders a textured, blended rectangle through a SpriteMesh and a DrawProgram. The constructors
 * default the size to the texture's, the usage to STATIC and the program to DefaultDrawProgram,
 * then the main constructor prepares, fills and completes the mesh. Each draw binds the mesh, runs
 * the superclass setup and binds the texture source, draws, then unbinds in reverse order.
 * Subclasses change what is drawn by overriding getTexture and the mesh hooks.
 */
package sprites;

import static android.opengl.GLES20.GL_FLOAT;
import static android.opengl.GLES20.GL_UNSIGNED_BYTE;

import attribute.AttributeLayout;
import attribute.AttributeLayoutBuilder;
import buffer.BufferManager;
import buffer.BufferUsage;
import mesh.BasicSpriteMesh;
import mesh.SpriteMesh;
import program.DefaultDrawProgram;
import program.DrawProgram;
import render.ResourceContext;
import shape.BoxShape;
import texture.TextureArea;
import ui.sprite.SpriteBox;

public class TexturedSprite extends BoxShape {

    /**
     * Three attributes: two floats of position, four unsigned bytes of color and two floats of
     * texture coordinates, at indices 0, 1 and 3.
     */
    public static final AttributeLayout VERTEX_LAYOUT = new AttributeLayoutBuilder(3)
            .add(0, "a_position", 2, GL_FLOAT, false) 
            .add(1, "a_color", 4, GL_UNSIGNED_BYTE, true)  
            .add(3, "a_textureCoordinates", 2, GL_FLOAT, false) 
            .build();
    public TexturedSprite(float centerX, float centerY, TextureArea texture, BufferManager bufferManager) {
        this(centerX, centerY, texture.getWidth(), texture.getHeight(), texture, bufferManager, BufferUsage.STATIC);
    }

    public TexturedSprite(float centerX, float centerY, float width, float height, TextureArea texture, BufferManager bufferManager) {
        this(centerX, centerY, width, height, texture, bufferManager, BufferUsage.STATIC);
    }

    public TexturedSprite(float centerX, float centerY, float width, float height, TextureArea texture, BufferManager bufferManager, BufferUsage usage) {
        this(centerX, centerY, width, height, texture, bufferManager, usage, DefaultDrawProgram.getInstance());
    }

    public TexturedSprite(float centerX, float centerY, float width, float height, TextureArea texture, BufferManager bufferManager, BufferUsage usage, DrawProgram drawProgram) {
        this(centerX, centerY, width, height, texture, new BasicSpriteMesh(bufferManager, 20, usage, true, VERTEX_LAYOUT), drawProgram);
    }

    public TexturedSprite(float centerX, float centerY, float width, float height, TextureArea texture, SpriteMesh renderer, DrawProgram drawProgram) {
        super(centerX, centerY, width, height, drawProgram);
        // Both fields must be set before the hooks below, because subclass overrides reach the
        // mesh through getMesh.
        this.texture = texture;
        this.renderer = renderer;
        setBlending(true);
        initBlending(texture);
        // The mesh is prepared, updated and completed in that order, once per construction.
        initRenderer();
        updateVertices();
        finishRenderer();
    }

    @Override
    protected void updateVertices() {
        renderer.update(this);
    }

    @Override
    protected void preDraw(ResourceContext context, SpriteBox parameters) {
        // getTexture is overridable, so an IndexedSprite binds the source of its current frame
        // here.
        renderer.bind(context, drawProgram);
        super.preDraw(context, parameters);
        getTexture().getSource().bind(context);
    }

    @Override
    protected void postDraw(ResourceContext context, SpriteBox parameters) {
        // Unbinds after the superclass teardown, mirroring the order in preDraw.
        super.postDraw(context, parameters);
        renderer.unbind(context, drawProgram);
    }

    @Override
    protected void draw(ResourceContext context, SpriteBox parameters) {
        renderer.draw(5, 4); 
    }

    public TextureArea getTexture() {
        return texture;
    }

    @Override
    public SpriteMesh getMesh() {
        return renderer;
    }

    public boolean isMirroredY() {
        return mirroredY;
    }

    public boolean isMirroredX() {
        return mirroredX;
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected void finishRenderer() {
        renderer.complete(this);
    }

    protected void initRenderer() {
        renderer.prepare(this);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * texture and renderer are fixed at construction and cannot be replaced later.
     */
    protected final TextureArea texture;
    protected final SpriteMesh renderer;
    protected boolean mirroredX, mirroredY;
    /**
     * enabled defaults to false; this class only stores it.
     */
    private boolean enabled;
}
