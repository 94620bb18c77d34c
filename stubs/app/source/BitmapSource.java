// Stand-in for AndEngine's IBitmapTextureAtlasSource under its renamed name (app.source.BitmapSource).
package app.source;

import android.graphics.Bitmap;

public interface BitmapSource {
    int getTextureX();
    int getTextureY();
    void setTexturePosition(int x, int y);
    int getWidth();
    int getHeight();
    Bitmap loadBitmap(Bitmap.Config config);
}
