/*
 * Copies a screen rectangle from the current GL framebuffer into an ARGB Bitmap. startRead only
 * records the rectangle and callback and sets pending; the next draw call does the read, reports
 * it, then clears pending so later frames do nothing. An exception from the read or from onRead
 * itself goes to onError, since both run in one try block.
 */
package capture;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.IntBuffer;

import render.ResourceContext;
import ui.sprite.SpriteBox;
import scene.GameScene;

public class GlPixelReader extends GameScene {
	
	
	private int x;
	private int y;
	private int width;
	private int height;
	private ReadCallback callback;
	
	private boolean pending = false;

	
	public GlPixelReader() {
		super();
	}
	
	private static Bitmap readBitmap(int x, int y, int w, int h)
    {
		int screenshotSize = h * w;
        // The read starts at row 0 and covers y+h rows, so the buffer holds rows below y that the
        // copy loop skips.
        int bitmapBuffer[] = new int[w * (y + h)];
        
        int bitmapSource[] = new int[screenshotSize];
        IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
        int ht = y + h;
        intBuffer.position(0);
        GLES20.glReadPixels(x, 0, w, ht, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);
        
        // flip vertically and swap the red and blue channels
        for (int i = 0; i < h; i++)
        {
            for (int j = 0; j < w; j++)
            {
            	int newi = (y + i)*w + j;
                // GL rows count from the bottom, so source row y+i lands in bitmap row h-i-1: with
                // h=20, row y goes to row 19.
                int offset2 = w*(h - i - 1) + j;
                int texturePixel = bitmapBuffer[newi]; 
                int blue = (texturePixel >> 16) & 0xFF;
                int red = (texturePixel << 16) & 0x00FF0000;
                int pixel = (texturePixel & 0xFF00FF00) | red | blue;
                bitmapSource[offset2] = pixel;
            }
        }
        Bitmap bmp = Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888);
        
        return bmp;
    }

	@Override
	protected void update(float deltaTime) {
		
	}
	
	public void startRead(int x, int y, int w, int h, ReadCallback callback) {
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		this.callback = callback;
		this.pending = true;
	}
	
	@Override
	protected void draw(ResourceContext context, SpriteBox spriteBox) {	
		if(!this.pending) {
			return;
		}
		try {
		  Bitmap bmp = readBitmap(x, y, width, height);		
		  callback.onRead(bmp);
		}
		catch(Exception ex) {
			callback.onError(ex);			
		}
		this.pending = false;
	}
	
	public static interface ReadCallback {
		public void onRead(Bitmap bmp);
		
		public void onError(Exception ex);
	}

}
