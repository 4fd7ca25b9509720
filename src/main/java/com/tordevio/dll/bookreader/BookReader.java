/*
 * Holds the screen width and the colors, text sizes and divider settings that index rows read, and
 * decodes picture files into image views.
 */
package com.tordevio.dll.bookreader;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

public class BookReader {
	public int screenWidth;
	public String bookType = "";
	public int textColorTitle = Color.BLACK;
	public float textSizeTitle = 18;
	public int textColorSub = Color.DKGRAY;
	public float textSizeSub = 15;
	public int dividerColor = Color.LTGRAY;
	public int dividerHeight = 1;

	public BookReader(Activity activity) {
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
	}

	// The big chapter picture is down-sampled to no wider than the screen; the cover icon is
	// decoded as it is.
	public void loadImage(ImageView view, String path, boolean big) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (big) {
			// A first pass decodes bounds only, which fills outWidth without building a bitmap, so
			// the sample factor is known before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			// Doubles the factor until the scaled width fits: a 3000-pixel file on an 800-pixel
			// screen tries 1 and 2, then stops at 4 for 750.
			while (options.outWidth / options.inSampleSize > screenWidth) {
				options.inSampleSize *= 2;
			}
		}
		view.setImageBitmap(BitmapFactory.decodeFile(path, options));
	}
}
