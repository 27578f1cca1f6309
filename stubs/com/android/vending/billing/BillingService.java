// Stand-in for Google Play in-app billing, which can't be had here. It answers unpaid: no item
// is owned and no purchase completes, unless a test's own call to setPurchased says otherwise.
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class BillingService {
	private static final String TAG = "BillingService";
	private static final Set<String> sOwned = new HashSet<String>();

	private boolean mBound;

	public BillingService(Context context) {
		mBound = true;
		Log.i(TAG, "bound for " + context.getPackageName());
	}

	/** For tests only: the app never calls this. */
	public static void setPurchased(String sku, boolean purchased) {
		if (purchased) sOwned.add(sku);
		else sOwned.remove(sku);
	}

	public boolean isPurchased(String sku) {
		return mBound && sOwned.contains(sku);
	}

	/** Returns true only when the item ends up owned. */
	public boolean purchase(Activity activity, String sku) {
		Log.i(TAG, "purchase of " + sku + " asked by " + activity.getClass().getSimpleName());
		return isPurchased(sku);
	}

	public void unbind() {
		mBound = false;
	}
}
