/*
 * Tests the photo in mainImage: a gallery pick answered by a faked content resolver cursor, then
 * one-finger drag, pinch and twist sent through touch. Results are read off the image matrix.
 */
package com.jalmetra.vkraushan.photoframe;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vkraushan.photoframe.R;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoTest extends AppTestBase {
	/**
	 * JUnit builds a new instance for every test method, so each test gets its own frame.
	 */
	private FrameView frame = openFrame();
	private ImageView photo = frame.findViewById(R.id.mainImage);

	/**
	 * Returns a new array on each call, so an earlier result such as before stays unchanged.
	 */
	private float[] matrix() {
		float[] m = new float[9];
		photo.getImageMatrix().getValues(m);
		return m;
	}

	/** Taps Photo and has the gallery pick an image that the given cursor describes. */
	private void pick(BaseCursor cursor) {
		// Any content Uri works; the shadow resolver answers it with the cursor given.
		Uri picked = Uri.parse("content://gallery/images/7");
		shadowOf(frame.getContentResolver()).setCursor(picked, cursor);
		frame.findViewById(R.id.gallery).performClick();
		// The Photo button is expected to ask for a pick from external images.
		ShadowActivity.IntentForResult pick = shadowOf(frame).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		// Delivers the result to the activity as the gallery would.
		shadowOf(frame).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(picked));
	}

	@Test
	public void pickedPhotoShows() throws Exception {
		final File file = new File(frame.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The gallery answers the DATA column with the file's path.
		pick(new BaseCursor() {
			// true means the cursor has a row to read.
			public boolean moveToFirst() {
				return true;
			}

			public int getColumnIndex(String column) {
				// Only the DATA column exists; any other name gives -1.
				return column.equals(MediaStore.Images.Media.DATA) ? 0 : -1;
			}

			public String getString(int column) {
				return column == 0 ? file.getPath() : null;
			}

			public void close() {
			}
		});
		// Width 30 shows the picked file was decoded and replaced the photo.
		assertEquals(30, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void emptyPickKeepsThePhotoAndClosesTheCursor() {
		// An array so the anonymous cursor can set the flag.
		final boolean[] closed = { false };
		Drawable before = photo.getDrawable();
		pick(new BaseCursor() {
			// No row at all, so the photo is expected to stay and the cursor still to be closed.
			public boolean moveToFirst() {
				return false;
			}

			public int getColumnIndex(String column) {
				return 0;
			}

			public void close() {
				closed[0] = true;
			}
		});
		assertSame(before, photo.getDrawable());
		assertTrue(closed[0]);
	}

	@Test
	public void oneFingerDragMovesThePhoto() {
		// Down at (10,10) then a move to (40,50): the focus moves by (30,40), and so must the
		// translation.
		touch(photo, ACTION_DOWN, 10, 10);
		float[] before = matrix();
		touch(photo, ACTION_MOVE, 40, 50);
		assertEquals(before[Matrix.MTRANS_X] + 30, matrix()[Matrix.MTRANS_X], 1e-3);
		assertEquals(before[Matrix.MTRANS_Y] + 40, matrix()[Matrix.MTRANS_Y], 1e-3);
	}

	@Test
	public void pinchScalesUpToTwo() {
		// First finger at (60,200), then the second joins at (260,200): span 200 about centre x
		// 160.
		touch(photo, ACTION_DOWN, 60, 200);
		touch(photo, ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 200, 260, 200);
		// The span grows to 1500 about the same centre, 7.5 times the first span; from the
		// starting scale of 0.5 that passes 2, and the test expects the scale to stop at 2.
		for (float span : new float[] { 300, 600, 900, 1500 }) {
			touch(photo, ACTION_MOVE, 160 - span / 2, 200, 160 + span / 2, 200);
		}
		assertEquals(2f, matrix()[Matrix.MSCALE_X], 1e-3);
	}

	@Test
	public void clockwiseTwistTurnsThePhotoClockwise() {
		touch(photo, ACTION_DOWN, 100, 100);
		// The line from pointer 0 to pointer 1 points along +x, an angle of 0.
		touch(photo, ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
		// The second finger swings to 30 degrees around the first; with y growing downwards this
		// is a clockwise twist.
		touch(photo, ACTION_MOVE, 100, 100, 100 + 100 * (float) Math.cos(Math.PI / 6),
				100 + 100 * (float) Math.sin(Math.PI / 6));
		float[] m = matrix();
		// Rotation times scale puts sin in MSKEW_Y and cos in MSCALE_X, so atan2 of the two gives
		// the turn in degrees, positive meaning clockwise on screen.
		assertEquals(30, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 1e-2);
	}
}
