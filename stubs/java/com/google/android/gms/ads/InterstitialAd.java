// Stand-in for the Google Mobile Ads interstitial, which the registry does not serve: no ad ever
// loads, so isLoaded() is false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	/**
	 * Context is ignored, unlike the library.
	 */
	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
