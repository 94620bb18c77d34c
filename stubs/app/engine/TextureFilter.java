// Stand-in for AndEngine's TextureOptions under its renamed name (app.engine.TextureFilter);
// directUpload = premultiply alpha (no effect without rendering).
package app.engine;

public class TextureFilter {
    public static final TextureFilter DEFAULT = new TextureFilter(false), DEFAULT_DIRECT = new TextureFilter(true);

    public final boolean directUpload;

    public TextureFilter(boolean directUpload) { this.directUpload = directUpload; }
}
