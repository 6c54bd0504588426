/*
 * The constructor adds the subclass's content view first and the delete image second, so child 0
 * is the content and child 1 the delete control, which the tests read by index. Controls start
 * visible. Drags use raw screen coordinates, so moving the view does not distort the next step.
 * freeSlot lets each subclass clear its own array entry after the view is removed.
 */
package com.jalmetra.vkraushan.photoframe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vkraushan.photoframe.R;

/**
 * What text and emoji stickers share: their content on FrameView's canvas with the controls, a
 * border and a delete control. Touching a sticker shows its controls and dragging moves it; delete
 * takes it off the canvas and frees its slot.
 */
public abstract class StickerView extends FrameLayout {
	/**
	 * Protected so each subclass can cast it to its own view type.
	 */
	protected View content;
	/**
	 * Index of this sticker in the FrameView array that its subclass's freeSlot clears.
	 */
	protected int slot;
	/**
	 * One drawable shared by show and hide; only a stroke is set, so the content still shows
	 * through.
	 */
	private GradientDrawable border = new GradientDrawable();
	private ImageView delete;
	/**
	 * Last raw screen position seen, so each move adds only the finger's step since the previous
	 * event.
	 */
	private float lastX, lastY;

	public StickerView(Context context, int slot, View content) {
		super(context);
		this.content = content;
		this.slot = slot;
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		// 12dp in pixels: at density 2 this is 24px of padding on every side.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		addView(content);
		// The stroke width is 2 pixels, not dp.
		border.setStroke(2, Color.WHITE);
		delete = new ImageView(context);
		delete.setImageResource(R.drawable.sticker_delete);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ViewGroup) getParent()).removeView(StickerView.this);
				// Removal comes first and needs the sticker to be attached, since getParent() is
				// cast to ViewGroup.
				freeSlot();
			}
		});
		// Added second, so it draws above the content at the top-right corner and is child 1.
		addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setControlsVisibility(true);
	}

	/** Sets this sticker's slot in FrameView's array back to null. */
	protected abstract void freeSlot();

	public void setControlsVisibility(boolean visible) {
		content.setBackground(visible ? border : null);
		// INVISIBLE rather than GONE keeps the icon measured, so the wrap_content sticker keeps
		// its size when controls are hidden.
		delete.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			setControlsVisibility(true);
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Raw coordinates are relative to the screen and do not move with the view; going from
			// (50,50) to (80,90) shifts the sticker by (30,40).
			setX(getX() + event.getRawX() - lastX);
			setY(getY() + event.getRawY() - lastY);
		}
		// Stored on every action, including ACTION_DOWN, so the first move measures from the
		// touch-down point.
		lastX = event.getRawX();
		lastY = event.getRawY();
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
