/*
 * Measures two-finger twists, using MoveGestureDetector.pointers so a lifting finger is dropped
 * before the angle is taken. Each event's angle, or NaN with fewer than two pointers, becomes
 * mAngle for the next event. A move with both angles known stores the delta and calls the
 * listener, which reads it through getRotationDegreesDelta. Only pointers 0 and 1 count; a third
 * finger changes nothing.
 */
package com.jalmetra.vkraushan.photoframe;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.List;

/**
 * Follows the line from the first to the second pointer and reports on each move how many degrees
 * it turned since the previous event. The delta is the previous angle less the new one: y grows
 * downwards, so a clockwise twist gives a negative delta, which FrameView subtracts to turn the
 * photo clockwise too. A pointer going down or up only sets the new line.
 */
public class RotateGestureDetector {
	private SimpleOnRotateGestureListener mListener;
	/**
	 * NaN means the previous event had no two-pointer line, so no delta is reported against it.
	 */
	private float mAngle = Float.NaN;
	private float mRotationDegreesDelta;

	public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		float angle = Float.NaN;
		List<PointF> pointers = MoveGestureDetector.pointers(event);
		if (pointers.size() >= 2) {
			// atan2 gives -180..180 degrees; a second pointer straight below the first gives 90.
			angle = (float) Math.toDegrees(Math.atan2(pointers.get(1).y
					- pointers.get(0).y, pointers.get(1).x - pointers.get(0).x));
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& !Float.isNaN(mAngle) && !Float.isNaN(angle)) {
			// Kept within -180..180, so crossing the line's leftward direction is no full turn.
			mRotationDegreesDelta = (mAngle - angle + 540) % 360 - 180;
			mListener.onRotate(this);
		}
		mAngle = angle;
		return true;
	}

	public float getRotationDegreesDelta() {
		return mRotationDegreesDelta;
	}

	/**
	 * A plain class, so callers override only onRotate; the returned value is ignored.
	 */
	public static class SimpleOnRotateGestureListener {
		public boolean onRotate(RotateGestureDetector detector) {
			return false;
		}
	}
}
