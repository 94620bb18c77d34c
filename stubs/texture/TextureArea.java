// Stand-in for AndEngine's ITextureRegion under its renamed name (texture.TextureArea), as the in-tree sprite copies use it.
package texture;

import org.andengine.opengl.texture.ITexture;

public interface TextureArea {
    float getWidth();
    float getHeight();
    /** getTexture */
    ITexture getSource();
}
