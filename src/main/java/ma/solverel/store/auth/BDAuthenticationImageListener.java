/*
 * Receives image-load results from the Play Games ImageManager. It forwards only the requested
 * image, passing its URI path and the drawable cast to BitmapDrawable to
 * BDAuthentication.getFBBmap along with the stored authentication object and label.
 */
package ma.solverel.store.auth;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.common.images.ImageManager;

import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.stores.auth.IBDAuthentication;

class BDAuthenticationImageListener implements ImageManager.OnImageLoadedListener {
    final BDAuthentication owner;
    final IBDAuthentication bdAuthentication;
    final String uriName;

    BDAuthenticationImageListener(BDAuthentication owner, IBDAuthentication bdAuthentication, String uriName) {
        this.owner = owner;
        this.bdAuthentication = bdAuthentication;
        this.uriName = uriName;
    }

    @Override
    public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
        NortarenConfig.log("onlinegame", "isRequestedDrawable=" + isRequestedDrawable);
        NortarenConfig.log("onlinegame", "drawable=" + drawable);

        // A false flag means the drawable is a placeholder rather than the requested image, so
        // that case is only logged.
        if (isRequestedDrawable) {
            // The cast throws ClassCastException for any drawable that is not bitmap-backed, and
            // only the URI's path is passed on.
            owner.getFBBmap(bdAuthentication, uriName, uri.getPath(), (BitmapDrawable) drawable);
        }
    }
}
