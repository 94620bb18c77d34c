// Stand-in for AndEngine's ISpriteVertexBufferObject under its renamed name (mesh.SpriteMesh): hooks with no GPU behind them.
package mesh;

import program.DrawProgram;
import render.ResourceContext;
import shape.BoxShape;

public interface SpriteMesh {
    void prepare(BoxShape sprite);
    void update(BoxShape sprite);
    void complete(BoxShape sprite);
    void bind(ResourceContext context, DrawProgram program);
    void unbind(ResourceContext context, DrawProgram program);
    void draw(int primitiveType, int count);
}
