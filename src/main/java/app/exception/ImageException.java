package app.exception;

/**
 * Thrown when a bitmap source gives no bitmap while a texture is filled. Unchecked, like its base.
 */
public class ImageException extends WrappedAppException {
    public ImageException(String message) {
        super(message);
    }
}
