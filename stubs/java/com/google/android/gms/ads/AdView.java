// Stand-in for the Google Mobile Ads banner, which the registry does not serve: an empty view
// that can stand in a layout and serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Listener is discarded, unlike the real banner.
	 */
	public void setAdListener(AdListener listener) {
	}
}
