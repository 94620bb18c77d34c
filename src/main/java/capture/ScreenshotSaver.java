/*
 * Saves a screen rectangle as a PNG file by driving a private GlPixelReader. startSave records the
 * path and SaveCallback and arms the reader with this object as its callback. draw forwards each
 * frame to the reader, and the reader's onRead or onError then leads to onSuccess or onFailure.
 * Path and callback are single fields, so a second startSave before the next draw replaces the
 * first request's. Because onRead runs inside the reader's try block, a runtime exception while
 * writing reaches onFailure through onError.
 */
package capture;

import ui.dialog.StreamUtils;
import logging.ErrorLog;
import ui.sprite.SpriteBox;
import render.ResourceContext;
import scene.GameScene;

import android.graphics.Bitmap;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ScreenshotSaver extends GameScene implements
GlPixelReader.ReadCallback {
	
	
	private String filePath;
	private SaveCallback callback;
	
	private final GlPixelReader pixelReader = new GlPixelReader();

	
	public ScreenshotSaver() {
		super();
	}
	
	private static void saveBitmap(Bitmap bmp, String filePath) throws FileNotFoundException {
		FileOutputStream out = null;
		try {
		   out = new FileOutputStream(filePath);	
		   // Quality 100 is passed, but PNG is lossless and ignores it.
		   bmp.compress(Bitmap.CompressFormat.PNG, 100, out);         		   
		} catch (FileNotFoundException e) {
		   StreamUtils.close(out);
		   ErrorLog.error("Error saving file to: " + filePath, e);
		   throw e;
		} finally {
		   StreamUtils.close(out);
		}
	}

	@Override
	protected void update(float deltaTime) {
		
	}
	
	public void startSave(int x, int y, int w, int h, String filePath, SaveCallback callback) {
		this.filePath = filePath;
		this.callback = callback;
		pixelReader.startRead(x, y, w, h, this);
	}
	
	public void save(int w, int h, String filePath, SaveCallback callback) {
		this.startSave(0, 0, w, h, filePath, callback);
	}

	@Override
	public void onError(Exception e) {
		callback.onFailure(filePath, e);		
	}

	@Override
	public void onRead(Bitmap bmp) {
		try {
			saveBitmap(bmp, filePath);
			callback.onSuccess(filePath);
		}
		catch(FileNotFoundException ex) {
			callback.onFailure(filePath, ex);
		}
		
	}
	
	@Override
	protected void draw(ResourceContext context, SpriteBox spriteBox) {	
		pixelReader.draw(context, spriteBox);
	}
	
	public static interface SaveCallback {
		
		public void onSuccess(String filePath);
		
		public void onFailure(String filePath, Exception ex);
	}

}
