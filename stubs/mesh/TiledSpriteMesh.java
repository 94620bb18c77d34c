// Stand-in for AndEngine's ITiledSpriteVertexBufferObject under its renamed name (mesh.TiledSpriteMesh).
package mesh;

import shape.BoxShape;

public interface TiledSpriteMesh extends SpriteMesh {
    void prepareTiled(BoxShape sprite);
    void updateTiled(BoxShape sprite);
    void completeTiled(BoxShape sprite);
    void drawFrame(int primitiveType, int offset, int count);
}
