// Stand-in for AndEngine's FileBitmapTextureAtlasSource factory under a renamed name (app.source.BitmapSources):
// a PNG file whose size is read from its bounds (BitmapFactory); a missing or unreadable file has size 0x0.
package app.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Wraps a file as a bitmap source: its size comes once, at construction, from the image bounds
 * alone, and loadBitmap decodes the whole file again on each call.
 */
public class BitmapSources {
    public static BitmapSource fromFile(String directory, String name) {
        return new FileSource(new File(directory, name));
    }

    public static final class FileSource implements BitmapSource {
        private final File file;
        private final int width, height;
        private int x, y;

        FileSource(File file) {
            this.file = file;
            int w = 0, h = 0;
            if (file.isFile()) {
                try {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), o);
                    w = Math.max(0, o.outWidth);
                    h = Math.max(0, o.outHeight);
                } catch (RuntimeException e) {
                    w = 0;
                    h = 0;
                }
            }
            width = w;
            height = h;
        }

        @Override public int getTextureX() { return x; }
        @Override public int getTextureY() { return y; }
        @Override public void setTexturePosition(int x, int y) { this.x = x; this.y = y; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }

        @Override
        public Bitmap loadBitmap(Bitmap.Config config) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = config;
            return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath(), o) : null;
        }

        @Override
        public String toString() { return file.getPath(); }
    }
}
