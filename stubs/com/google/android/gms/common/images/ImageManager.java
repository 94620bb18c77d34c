// Stand-in for Google Play services' ImageManager: only its image-loaded callback type is used (no image is loaded).
package com.google.android.gms.common.images;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class ImageManager {
    public interface OnImageLoadedListener { void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable); }
}
