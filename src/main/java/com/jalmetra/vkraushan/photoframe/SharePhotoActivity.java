/*
 * Rebuilds the saved file's path from the public DCIM directory, the app_folder string and the
 * fileName extra, shows the decoded image in sharedImage, and keeps the File for the share button.
 * onClickShare offers that file to other apps as an image/png stream, and onBackPressed either
 * goes back normally or jumps to the start screen.
 */
package com.jalmetra.vkraushan.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.vkraushan.photoframe.R;

import java.io.File;

/**
 * Shows the image FrameView saved, named by the extra fileName in DCIM/<app_folder>, and shares
 * it. With the extra redirectPage "home", Back returns to MainActivity.
 */
public class SharePhotoActivity extends Activity {
	private File image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_photo);
		// A missing fileName extra makes this File constructor throw a NullPointerException, so
		// the extra is required.
		image = new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
				+ File.separator + getString(R.string.app_folder), getIntent()
				.getStringExtra("fileName"));
		ImageView iv = (ImageView) findViewById(R.id.sharedImage);
		// decodeFile returns null for a missing or undecodable file, which leaves the ImageView
		// empty.
		iv.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
	}

	public void onClickShare(View view) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/png");
		// The stream is the file Uri of the same path that was decoded above.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		// The chooser makes the user pick a target every time, titled "Share".
		startActivity(Intent.createChooser(share, "Share"));
	}

	@Override
	public void onBackPressed() {
		if ("home".equals(getIntent().getStringExtra("redirectPage"))) {
			Intent home = new Intent(this, MainActivity.class);
			// CLEAR_TOP finishes whatever sits above an existing MainActivity in the task, and
			// finish() drops this screen as well, so the user lands on the start screen rather
			// than back in the editor.
			home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			finish();
		} else {
			super.onBackPressed();
		}
	}
}
