/*
 * Turns raw touch events into drag steps. onTouchEvent averages the pointers that stay down, and
 * on ACTION_MOVE stores the step from the previous focus before calling the listener, which reads
 * it back through getFocusDelta. RotateGestureDetector also uses the static pointers helper, so
 * both detectors agree on which fingers count.
 */
package com.jalmetra.vkraushan.photoframe;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the focus point, the mean of the pointers, and reports on each move how far it went
 * since the previous event, in view pixels. A pointer going down or up only sets the new focus, so
 * the photo does not jump.
 */
public class MoveGestureDetector {
	private SimpleOnMoveGestureListener mListener;
	/**
	 * Starts at the origin but is replaced on every event, so it only matters if a move arrives
	 * before any other event.
	 */
	private PointF mFocus = new PointF();
	private PointF mFocusDelta = new PointF();

	public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		PointF focus = new PointF();
		List<PointF> pointers = pointers(event);
		for (PointF p : pointers) {
			// Dividing each coordinate before adding gives the mean: pointers at (0,0) and
			// (100,40) give a focus of (50,20).
			focus.offset(p.x / pointers.size(), p.y / pointers.size());
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			mFocusDelta.set(focus.x - mFocus.x, focus.y - mFocus.y);
			mListener.onMove(this);
		}
		mFocus = focus;
		return true;
	}

	/**
	 * Returns the same PointF each time, and the next move overwrites it, so a caller that keeps
	 * the values must copy them.
	 */
	public PointF getFocusDelta() {
		return mFocusDelta;
	}

	/**
	 * The pointers that stay down after this event: a pointer going up (other than the last) is left
	 * out.
	 */
	static List<PointF> pointers(MotionEvent event) {
		// For ACTION_POINTER_UP this is the index of the pointer lifting; for any other action it
		// is -1, which matches no index, so every pointer is kept.
		int up = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event
				.getActionIndex() : -1;
		List<PointF> pointers = new ArrayList<PointF>();
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != up) {
				pointers.add(new PointF(event.getX(i), event.getY(i)));
			}
		}
		return pointers;
	}

	/**
	 * A plain class rather than an interface, so a caller overrides only onMove; the detector
	 * ignores the returned value.
	 */
	public static class SimpleOnMoveGestureListener {
		public boolean onMove(MoveGestureDetector detector) {
			return false;
		}
	}
}
