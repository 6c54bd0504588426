/*
 * save() enters a text sticker "Hi", adds emoji 0, shows its controls and taps Save; the tests
 * check the toast, that saving hid the controls, the SharePhotoActivity intent and its extras, the
 * PNG's width and sampled pixels, the share chooser, Back to MainActivity, and that an unwritable
 * folder gives the storage toast.
 */
package com.jalmetra.vkraushan.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.vkraushan.photoframe.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * NATIVE graphics draws real pixels, which the pixel checks need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest extends AppTestBase {
	private FrameView frame = openFrame();
	/**
	 * Must match the app_folder string, since SharePhotoActivity builds the path from it.
	 */
	private File folder = new File(Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DCIM), "PhotoFrame");

	private Intent save() {
		((EditText) frame.findViewById(R.id.edit_text)).setText("Hi");
		frame.findViewById(R.id.textEnter).performClick();
		frame.ClickOnEmoji(0);
		// Controls are shown right before saving, so the INVISIBLE checks later prove that saving
		// hid them.
		frame.iv_sticker[0].setControlsVisibility(true);
		// Runs posted work before saving.
		shadowOf(Looper.getMainLooper()).idle();
		frame.findViewById(R.id.save).performClick();
		return shadowOf(frame).getNextStartedActivity();
	}

	@Test
	public void saveWritesTheCanvasAndOpensSharing() {
		Intent share = save();
		assertEquals("Image saved!", ShadowToast.getTextOfLatestToast());
		// Child 1 is the delete control.
		assertEquals(View.INVISIBLE, frame.iv_sticker[0].getChildAt(1).getVisibility());
		assertEquals(View.INVISIBLE, frame.tv_sticker[0].getChildAt(1).getVisibility());
		assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("home", share.getStringExtra("redirectPage"));
		// Read back from the same folder SharePhotoActivity uses.
		Bitmap png = BitmapFactory.decodeFile(new File(folder, share.getStringExtra("fileName")).getPath());
		assertEquals(frame.canvas.getWidth(), png.getWidth());
		// Exact ARGB values, so changing the drawables or the drawing order breaks these checks.
		assertEquals(0xFFC62828, png.getPixel(5, png.getHeight() - 5));
		assertEquals(0xFF6A8CAF, png.getPixel(100, 150));
		assertEquals(0xFFFBC02D, png.getPixel(44, 44));
	}

	@Test
	public void shareSendsTheSavedImage() {
		Intent saved = save();
		SharePhotoActivity share = Robolectric.buildActivity(SharePhotoActivity.class, saved).setup().get();
		assertNotNull(((BitmapDrawable) ((ImageView) share.findViewById(R.id.sharedImage)).getDrawable()).getBitmap());
		share.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(Uri.fromFile(new File(folder, saved.getStringExtra("fileName"))),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
		// The save intent carries redirectPage "home", so Back starts MainActivity.
		share.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(share).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unwritableStorageIsReported() throws Exception {
		// A plain file where the folder should be, so writing into it fails and Save is expected
		// to report storage.
		folder.createNewFile();
		frame.findViewById(R.id.save).performClick();
		assertEquals("Check your storage!", ShadowToast.getTextOfLatestToast());
	}
}
