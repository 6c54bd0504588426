/*
 * The launcher screen shows the main layout, opens the frame chooser from its button and starts
 * one background read of the house-ad feed at the ads_url string. The read runs in a static nested
 * task that keeps no reference to the activity; its only output is the shared static myadsData.
 * showInterstitial needs nothing from the activity's own state.
 */
package com.jalmetra.vkraushan.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vkraushan.photoframe.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class MainActivity extends Activity {
	/**
	 * The house-ad feed as fetched on start, read by FrameView's ADSAsyncTask. Stays null while no
	 * fetch has succeeded.
	 */
	public static String myadsData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Runs on every onCreate, so a recreated activity fetches again and replaces myadsData
		// after a successful read.
		new FeedAsyncTask().execute(getString(R.string.ads_url));
	}

	/**
	 * The tests reach this by clicking R.id.frames on the main layout, which leads to
	 * CategoryActivity.
	 */
	public void onClickFrame(View view) {
		Intent in = new Intent(this, CategoryActivity.class);
		startActivity(in);
	}

	/**
	 * Asks for an interstitial and shows it only if one has loaded. It uses nothing of this
	 * activity, so FrameView can call it on a new MainActivity().
	 */
	public void showInterstitial(Activity activity) {
		InterstitialAd interstitial = new InterstitialAd(activity);
		interstitial.loadAd(new AdRequest.Builder().build());
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * The task has no onPostExecute and returns nothing; the static field is its only result.
	 */
	private static class FeedAsyncTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						new URL(params[0]).openStream(), "UTF-8"));
				// readLine strips line endings, so each line gets a '\n' back and the stored text
				// uses '\n' throughout.
				StringBuilder feed = new StringBuilder();
				String line;
				try {
					while ((line = in.readLine()) != null) {
						feed.append(line).append('\n');
					}
				} finally {
					// Closing in finally releases the stream even when a read throws; that
					// IOException then reaches the outer catch.
					in.close();
				}
				// Assigned only once the whole body has been read, so readers never see a partly
				// read feed.
				myadsData = feed.toString();
			} catch (IOException e) {
				// A failed fetch leaves myadsData as it was: null, and no house ad, until one succeeds.
				e.printStackTrace();
			}
			return null;
		}
	}
}
