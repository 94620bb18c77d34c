// Stand-in for AndEngine's VertexBufferObjectManager under its renamed name (buffer.BufferManager).
package buffer;

public interface BufferManager {
}
