// Stand-in for AndEngine's VertexBufferObjectManager (also its minified J3.e_2 and renamed
// buffer.BufferManager): entities take it in their constructors; nothing is drawn, so it holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager implements J3.e_2, buffer.BufferManager {
}
