// Stand-in for the ad service's banner view (not the real ad SDK): an empty FrameLayout that
// never loads an ad, so it takes no room in its parent.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignores the size, which the SDK's AdView keeps and lays out by.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** No ad service is reached: nothing is shown. */
	public void loadAd(AdRequest adRequest) {
	}
}
