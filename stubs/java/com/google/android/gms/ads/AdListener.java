// Stand-in for the Google Mobile Ads listener, which the registry does not serve: no stand-in ad
// ever loads, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
