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

    public static final AttributeLayout VERTEX_LAYOUT = new AttributeLayoutBuilder(3)
            .add(0, "a_position", 2, GL_FLOAT, false) 
            .add(1, "a_color", 4, GL_UNSIGNED_BYTE, true)  
            .add(3, "a_textureCoordinates", 2, GL_FLOAT, false) 
            .build();
    public TexturedSprite(float centerX, float centerY, TextureArea texture, BufferManager world) {
        this(centerX, centerY, texture.getWidth(), texture.getHeight(), texture, world, BufferUsage.STATIC);
    }

    public TexturedSprite(float centerX, float centerY, float width, float height, TextureArea texture, BufferManager world) {
        this(centerX, centerY, width, height, texture, world, BufferUsage.STATIC);
    }

    public TexturedSprite(float centerX, float centerY, float width, float height, TextureArea texture, BufferManager world, BufferUsage bodyType) {
        this(centerX, centerY, width, height, texture, world, bodyType, DefaultDrawProgram.getInstance());
    }

    public TexturedSprite(float centerX, float centerY, float width, float height, TextureArea texture, BufferManager world, BufferUsage bodyType, DrawProgram config) {
        this(centerX, centerY, width, height, texture, new BasicSpriteMesh(world, 20, bodyType, true, VERTEX_LAYOUT), config);
    }

    public TexturedSprite(float centerX, float centerY, float width, float height, TextureArea texture, SpriteMesh renderer, DrawProgram inputHandler) {
        super(centerX, centerY, width, height, inputHandler);
        this.texture = texture;
        this.renderer = renderer;
        setBlending(true);
        initBlending(texture);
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
        renderer.bind(context, drawProgram);
        super.preDraw(context, parameters);
        getTexture().getSource().bind(context);
    }

    @Override
    protected void postDraw(ResourceContext context, SpriteBox parameters) {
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

    protected final TextureArea texture;
    protected final SpriteMesh renderer;
    protected boolean mirroredX, mirroredY;
    private boolean enabled;
}
