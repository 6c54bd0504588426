/*
 * Shared Robolectric setup. Before each test it clears the static feed and makes paused AsyncTasks
 * run on the calling thread, so MainActivity's fetch finishes or fails inside setupActivity.
 * openFrame walks the real start path and idles the main looper so posted work runs. touch builds
 * multi-pointer MotionEvents with rising timestamps and dispatches them through the view.
 */
package com.jalmetra.vkraushan.photoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vkraushan.photoframe.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Opens FrameView the way a user does, from the launcher activity, and touches views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Event clock, advanced 10 ms per touch so event times rise within a test.
	 */
	private long time;

	@Before
	public void runTasksAtOnce() {
		// A static field lives across tests in the same JVM, so it is reset to keep one test's
		// feed out of the next.
		MainActivity.myadsData = null;
		// Each AsyncTask then does its background work at execute time on the caller's thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** MainActivity, its button, the chooser and the first frame. */
	static FrameView openFrame() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.frames).performClick();
		CategoryActivity chooser = Robolectric.buildActivity(CategoryActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ViewGroup content = chooser.findViewById(android.R.id.content);
		((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
		Intent open = shadowOf(chooser).getNextStartedActivity();
		assertEquals(FrameView.class.getName(), open.getComponent().getClassName());
		// 0 is the default returned when the extra is missing.
		assertEquals(R.drawable.frame1, open.getIntExtra("id", 0));
		FrameView frame = Robolectric.buildActivity(FrameView.class, open).setup().get();
		// Runs the main-thread messages FrameView posted during setup, so tests see the settled
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		return frame;
	}

	/** Sends an event with one pointer for each (x, y) pair. */
	void touch(View view, int action, float... xy) {
		// An odd trailing value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal indexes, so pointer 1 is always the second (x, y) pair.
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		time += 10;
		// Down time 0, meta and button state 0, precision 1, device 0, edge flags 0 and flags 0;
		// dispatchTouchEvent routes it as the framework would, through children and listeners.
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, n, props, coords, 0, 0,
				1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}
}
