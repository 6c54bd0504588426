/*
 * Draws eight colours as equal-width, full-height rectangles from left to right and maps a touch's
 * x back to an index with the same split, so the band drawn under the finger is the colour picked.
 * Size comes only from the layout params its parent gives. The listener is optional and may be set
 * at any time.
 */
package com.jalmetra.vkraushan.photoframe.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of colour bands that fills the space its parent gives it. Touching it picks the band
 * under the finger and hands its colour to the listener.
 */
public class PaletteBar extends View {
	private static final int[] COLORS = { Color.BLACK, Color.WHITE, Color.RED,
			Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA };
	private Paint paint = new Paint();
	private PaletteBarListener listener;

	public interface PaletteBarListener {
		void onColorSelected(int pickedColor);
	}

	public PaletteBar(Context context) {
		super(context);
	}

	public void setListener(PaletteBarListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Float width keeps the bands tiled across the whole width; 800px gives 100px per band.
		float band = (float) getWidth() / COLORS.length;
		for (int i = 0; i < COLORS.length; i++) {
			paint.setColor(COLORS[i]);
			canvas.drawRect(i * band, 0, (i + 1) * band, getHeight(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A finger that slides past either end keeps the end band.
		int i = (int) (event.getX() * COLORS.length / getWidth());
		i = Math.max(0, Math.min(i, COLORS.length - 1));
		if (listener != null) {
			listener.onColorSelected(COLORS[i]);
		}
		// Returns true for every action, so moves keep arriving and each one picks again.
		return true;
	}
}
