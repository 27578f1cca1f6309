/*
 * Checks the options screen end to end. Opened from the menu, it must keep offering the upgrade
 * while the store reports the item unowned. Once a purchase completes, it must thank the user,
 * lift the pick quota and stop the ads.
 */
package com.valnovik.lottopickerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;

import com.adnetwork.sdk.InterstitialAds;
import com.android.vending.billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	@Before
	public void SetUp() {
		// BillingService keeps owned items in a static set, so each test starts unowned and a
		// purchase set by one test cannot carry into the next.
		BillingService.setPurchased(LPLBuyingClass.SKU_UPGRADE, false);
	}

	// Opens Options from the menu as the user does
	static BillingDialog OpenOptions() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.imageButton_Options).performClick();
		// Robolectric records the started intent instead of launching it, so the dialog is built
		// from that intent by hand.
		Intent next = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(BillingDialog.class, next).setup().get();
	}

	@Test
	public void OptionsOffersTheUpgradeAndAnUnpaidPurchaseLeavesItUnbought() {
		BillingDialog options = OpenOptions();
		View upgrade = options.findViewById(R.id.UpgradeButton);
		assertEquals(View.VISIBLE, upgrade.getVisibility());
		assertEquals(View.GONE, options.findViewById(R.id.Text_ThankYou).getVisibility());

		upgrade.performClick();
		assertEquals(View.VISIBLE, upgrade.getVisibility());
		assertEquals(View.GONE, options.findViewById(R.id.Text_ThankYou).getVisibility());
		assertFalse(LPConstants.mBool_User_Has_Upgraded);
	}

	@Test
	public void BoughtUpgradeThanksTheUserAndLiftsTheQuotaAndAdsAfterARestart() {
		BillingDialog options = OpenOptions();
		// The item becomes owned only after the dialog is up, so the click's purchase call is what
		// reports success.
		BillingService.setPurchased(LPLBuyingClass.SKU_UPGRADE, true);
		options.findViewById(R.id.UpgradeButton).performClick();
		assertEquals(View.GONE, options.findViewById(R.id.UpgradeButton).getVisibility());
		assertEquals(View.VISIBLE, options.findViewById(R.id.Text_ThankYou).getVisibility());

		Pick3Activity game = GamesTest.Open(Pick3Activity.class, R.id.button_Pick3).get();
		assertTrue(LPConstants.mBool_User_Has_Upgraded);
		// The loop runs 11 times, one past the 10 free picks, so a count of 11 and no quota toast
		// prove the limit is off.
		for (int i = 0; i <= LPConstants.FREE_PICKS_PER_START; i++) GamesTest.Pick(game, R.id.button_P3_pickballs);
		assertEquals(LPConstants.FREE_PICKS_PER_START + 1, LPConstants.m_NumberOfTotalPicks);
		assertFalse(ShadowToast.showedToast(game.getString(R.string.BillingExplanation)));
		// Each interstitial request logs under this tag, so an empty log means no ad was asked
		// for.
		assertTrue(ShadowLog.getLogsForTag(InterstitialAds.TAG).isEmpty());
		assertEquals(View.VISIBLE, OpenOptions().findViewById(R.id.Text_ThankYou).getVisibility());
	}
}
