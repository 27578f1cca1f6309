package com.valnovik.lottopickerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageButton;

import com.adnetwork.sdk.InterstitialAds;
import com.android.vending.billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

	@Before
	public void SetUp() {
		BillingService.setPurchased(LPLBuyingClass.SKU_UPGRADE, false);
	}

	// Opens a game from the menu as the user does; the intent MainActivity sends starts it
	static <T extends Activity> ActivityController<T> Open(Class<T> game, int menuButton) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(menuButton).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(game.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(game, next).setup();
	}

	// Taps the pick button and lets the first half of the flip end
	static void Pick(Activity game, int pickButton) {
		game.findViewById(pickButton).performClick();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
	}

	static void AssertBalls(int[] values, int min, int max, boolean distinct) {
		for (int i = 0; i < values.length; i++) {
			assertTrue("ball " + values[i], values[i] >= min && values[i] <= max);
			for (int j = 0; distinct && j < i; j++) assertTrue(values[i] != values[j]);
		}
	}

	static void AssertNumbered(ImageButton... balls) {
		for (ImageButton ball : balls) assertNotNull(((LayerDrawable)ball.getDrawable()).getDrawable(1));
	}

	@Test
	public void Pick3DrawsThreeDigits() {
		Pick3Activity game = Open(Pick3Activity.class, R.id.button_Pick3).get();
		Pick(game, R.id.button_P3_pickballs);
		AssertBalls(game.mInt_BallValues, 0, 9, false);
		AssertNumbered(game.mImageButton_BallImages);
		assertEquals(1, LPConstants.m_NumberOfTotalPicks);
	}
}
