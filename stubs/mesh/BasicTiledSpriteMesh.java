// Stand-in for AndEngine's HighPerformanceTiledSpriteVertexBufferObject under its renamed name (mesh.BasicTiledSpriteMesh): no GPU, no-ops.
package mesh;

import attribute.AttributeLayout;
import buffer.BufferManager;
import buffer.BufferUsage;
import shape.BoxShape;

/**
 * The tiled hooks and drawFrame are as empty as the inherited ones, so no tile frame is ever
 * written or drawn.
 */
public class BasicTiledSpriteMesh extends BasicSpriteMesh implements TiledSpriteMesh {
    public BasicTiledSpriteMesh(BufferManager manager, int capacity, BufferUsage usage, boolean autoDispose, AttributeLayout layout) {
        super(manager, capacity, usage, autoDispose, layout);
    }

    @Override public void prepareTiled(BoxShape sprite) { }
    @Override public void updateTiled(BoxShape sprite) { }
    @Override public void completeTiled(BoxShape sprite) { }
    @Override public void drawFrame(int primitiveType, int offset, int count) { }
}
