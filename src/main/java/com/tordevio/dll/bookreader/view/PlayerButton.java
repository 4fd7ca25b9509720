// Placeholder art: the button's picture is missing, so it draws one solid round face with the word
// "Play" on it.
package com.tordevio.dll.bookreader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class PlayerButton extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int size;
	private final int faceSize;

	/**
	 * The view starts GONE, so it takes no layout space until a caller shows it; the text is a
	 * third of the face diameter.
	 */
	public PlayerButton(Context context, int size, int padding, int faceSize) {
		super(context);
		this.size = size;
		this.faceSize = faceSize;
		setPadding(padding, padding, padding, padding);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(faceSize / 3f);
		setVisibility(GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs and always reports size by size, so the padding set above
		// never enlarges the view.
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setColor(0xFFC62828);
		canvas.drawCircle(cx, cy, faceSize / 2f, paint);
		paint.setColor(Color.WHITE);
		// Shifting the baseline by half of ascent plus descent centres the text's glyph box
		// vertically on the circle's centre.
		canvas.drawText("Play", cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
	}
}
