package com.valnovik.lottopickerlite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.vending.billing.BillingService;

/**
 * Talks to the store for the one upgrade item and keeps LPConstants' upgrade flag and its saved
 * copy in step with the answer.
 */
public class LPLBuyingClass {

	public static final String SKU_UPGRADE = "lottopicker_upgrade";

	private static BillingService m_BillingService;

	public static void CreateHelper(Activity activity) {
		m_BillingService = new BillingService(activity);
		// The store's answer overwrites the saved copy every time, so a saved upgrade the store
		// does not report is cleared.
		SaveUpgradeStatus(activity, m_BillingService.isPurchased(SKU_UPGRADE));
	}

	public static void UnBindMe() {
		// Calling this twice, or before CreateHelper, does nothing.
		if (m_BillingService == null) return;
		m_BillingService.unbind();
		m_BillingService = null;
	}

	// True once the upgrade is bought; a purchase that does not complete changes nothing
	public static boolean BuyTheUpgrade(Activity activity) {
		// With no service bound, this fails without asking the store.
		if (m_BillingService == null || !m_BillingService.purchase(activity, SKU_UPGRADE)) return false;
		SaveUpgradeStatus(activity, true);
		return true;
	}

	static void SaveUpgradeStatus(Context context, boolean bUpgraded) {
		// The in-memory flag is set first; commit then writes the saved copy before returning.
		LPConstants.mBool_User_Has_Upgraded = bUpgraded;
		SharedPreferences mPrefs = context.getSharedPreferences(LPConstants.UPGRADE_PREF_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = mPrefs.edit();
		ed.putBoolean(LPConstants.UPGRADE_PREF_KEY, bUpgraded);
		ed.commit();
	}
}
