/*
 * Robolectric checks on the first FrameView opened through openFrame: the frame bitmap's width
 * against the screen and its 270:240 height, the canvas matching that size, the photo's starting
 * scale, and both ad views hidden with no feed. It also checks that the frame button opens the
 * chooser, and tests FrameView's static helpers getTransparentCenter and convertPixelsToDp.
 */
package com.jalmetra.vkraushan.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vkraushan.photoframe.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestBase {
	@Test
	public void startOpensTheChosenFrameAtScreenWidth() {
		FrameView frame = openFrame();
		// The expected width is one pixel less than the screen width.
		int width = frame.getResources().getDisplayMetrics().widthPixels - 1;
		Bitmap shown = ((BitmapDrawable) ((ImageView) frame.findViewById(R.id.image))
				.getDrawable()).getBitmap();
		assertEquals(width, shown.getWidth());
		// Expected height is 270 scaled by width/240 and truncated: a width of 479 gives 538.875,
		// so 538.
		assertEquals((int) (270 * ((float) width / 240)), shown.getHeight());
		ViewGroup.LayoutParams size = frame.findViewById(R.id.finalImage).getLayoutParams();
		assertEquals(width, size.width);
		assertEquals(shown.getHeight(), size.height);
		float[] m = new float[9];
		((ImageView) frame.findViewById(R.id.mainImage)).getImageMatrix().getValues(m);
		// The photo is expected to start at half scale.
		assertEquals(0.5f, m[Matrix.MSCALE_X], 1e-6);
		// runTasksAtOnce cleared myadsData, so with no feed both the ad banner view and the house
		// ad are expected GONE.
		assertEquals(View.GONE, frame.findViewById(R.id.adView2).getVisibility());
		assertEquals(View.GONE, frame.findViewById(R.id.myads).getVisibility());
	}

	@Test
	public void frameButtonOpensTheChooser() {
		FrameView frame = openFrame();
		frame.findViewById(R.id.frame).performClick();
		assertEquals(CategoryActivity.class.getName(),
				shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpersComputeAsTheirCommentsSay() {
		Bitmap bmp = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		// With no transparent pixel at all, the x of the centre is expected to be NaN.
		assertTrue(Float.isNaN(FrameView.getTransparentCenter(bmp, new Point(8, 4)).x));
		bmp.setPixel(1, 0, Color.TRANSPARENT);
		bmp.setPixel(3, 1, Color.TRANSPARENT);
		// The two transparent pixels lie at (1,0) and (3,1); midway is (2, 0.5), and the 8x4 size
		// is twice the 4x2 bitmap, giving the expected (4, 1).
		PointF centre = FrameView.getTransparentCenter(bmp, new Point(8, 4));
		assertEquals(4f, centre.x, 1e-6);
		assertEquals(1f, centre.y, 1e-6);
		// xhdpi is density 2, so 100 pixels are 50 dp.
		RuntimeEnvironment.setQualifiers("xhdpi");
		assertEquals(50f, FrameView.convertPixelsToDp(100, RuntimeEnvironment.getApplication()), 1e-6);
	}
}
