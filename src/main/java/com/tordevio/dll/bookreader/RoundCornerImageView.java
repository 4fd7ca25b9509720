/*
 * Clips an image view's drawing to a rounded rectangle covering the whole view, with a corner
 * radius fixed at construction.
 */
package com.tordevio.dll.bookreader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {
	private final Path clip = new Path();
	private final int radius;

	public RoundCornerImageView(Context context, int radius) {
		super(context);
		this.radius = radius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
		// Save and restore keep the clip out of any later drawing on this canvas.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
