// Stand-in for AndEngine's HighPerformanceSpriteVertexBufferObject under its renamed name (mesh.BasicSpriteMesh): no GPU, no-ops.
package mesh;

import attribute.AttributeLayout;
import buffer.BufferManager;
import buffer.BufferUsage;
import program.DrawProgram;
import render.ResourceContext;
import shape.BoxShape;

/**
 * The constructor ignores every argument and keeps no vertex data, unlike the engine class, which
 * allocates a buffer of the given capacity.
 */
public class BasicSpriteMesh implements SpriteMesh {
    public BasicSpriteMesh(BufferManager manager, int capacity, BufferUsage usage, boolean autoDispose, AttributeLayout layout) {
    }

    @Override public void prepare(BoxShape sprite) { }
    @Override public void update(BoxShape sprite) { }
    @Override public void complete(BoxShape sprite) { }
    @Override public void bind(ResourceContext context, DrawProgram program) { }
    @Override public void unbind(ResourceContext context, DrawProgram program) { }
    @Override public void draw(int primitiveType, int count) { }
}
