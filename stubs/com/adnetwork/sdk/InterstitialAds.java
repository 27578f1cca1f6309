// Stand-in for the ad network SDK, which no registry reached here serves. It logs each
// interstitial it is asked for and shows nothing.
package com.adnetwork.sdk;

import android.content.Context;
import android.util.Log;

public final class InterstitialAds {
	public static final String TAG = "InterstitialAds";

	private InterstitialAds() {
	}

	public static void show(Context context) {
		Log.i(TAG, "interstitial requested by " + context.getPackageName());
	}
}
