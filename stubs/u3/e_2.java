// Stand-in for AndEngine's IFont under its minified name (u3.e_2), as the in-tree TextLabel uses it.
package u3;

public interface e_2 {
    org.andengine.opengl.texture.ITexture getTexture();
    float getLineHeight();
    float measureText(CharSequence text);
}
