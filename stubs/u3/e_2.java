// Stand-in for AndEngine's IFont under its minified name (u3.e_2), as the in-tree TextLabel uses it.
package u3;

public interface e_2 {
    /** getTexture */
    org.andengine.opengl.texture.ITexture a();
    /** getLineHeight */
    float b();
    float measureText(CharSequence text);
}
