/*
 * Builds the frame chooser entirely in code, with no layout resource: one ImageView per entry of
 * frames, stacked in a vertical LinearLayout inside a ScrollView so a longer list can scroll. Each
 * image gets its own click listener that captures that image's drawable id, so a tap starts
 * FrameView with the frame that was touched.
 */
package com.jalmetra.vkraushan.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vkraushan.photoframe.R;

/**
 * The frame chooser. Tapping a frame opens FrameView with that frame's drawable id in the extra
 * "id".
 */
public class CategoryActivity extends Activity {
	/**
	 * Array order is screen order; AppTestBase taps the first child and expects frame1.
	 */
	private static final int[] frames = { R.drawable.frame1, R.drawable.frame2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		// frameId is final so each anonymous listener captures the id from its own pass of the
		// loop.
		for (final int frameId : frames) {
			ImageView frame = new ImageView(this);
			frame.setImageResource(frameId);
			frame.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent in = new Intent(CategoryActivity.this, FrameView.class);
					in.putExtra("id", frameId);
					startActivity(in);
				}
			});
			list.addView(frame);
		}
		// A ScrollView takes one direct child, so the whole list goes in as that child.
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}
}
