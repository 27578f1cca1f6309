/*
 * Opens each game through the menu as a user would, taps its pick button and checks the drawn
 * numbers' range and distinctness, each ball's number image, locked balls, state kept across
 * recreation and the free ten-pick limit. BillingTest and MainActivityTest reuse Open and Pick.
 * The tests read the activity's own arrays and drawables after each pick, so they depend on the
 * game writing its draw into those same objects.
 */
package com.valnovik.lottopickerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageButton;

import com.adnetwork.sdk.InterstitialAds;
import com.android.vending.billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

	@Before
	public void SetUp() {
		// Ownership lives in a static set, so the free version is restored before each test; the
		// lock tests turn the upgrade on themselves.
		BillingService.setPurchased(LPLBuyingClass.SKU_UPGRADE, false);
	}

	// Opens a game from the menu as the user does; the intent MainActivity sends starts it
	static <T extends Activity> ActivityController<T> Open(Class<T> game, int menuButton) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(menuButton).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// Fails when a menu button is wired to the wrong game. If nothing was started, next is
		// null and this line throws.
		assertEquals(game.getName(), next.getComponent().getClassName());
		// The controller, not the activity, is returned so that a test can recreate the screen.
		return Robolectric.buildActivity(game, next).setup();
	}

	// Taps the pick button and lets the first half of the flip end
	static void Pick(Activity game, int pickButton) {
		game.findViewById(pickButton).performClick();
		// Robolectric's main looper runs delayed tasks only when its clock moves, so this
		// one-second step runs whatever the tap scheduled within that second before the test reads
		// the result.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	static void AssertBalls(int[] values, int min, int max, boolean distinct) {
		for (int i = 0; i < values.length; i++) {
			assertTrue("ball " + values[i], values[i] >= min && values[i] <= max);
			// When distinct is set, each value is compared with every earlier one; for example,
			// [3, 7, 3] fails at i = 2, j = 0. A one-element array checks the range only.
			for (int j = 0; distinct && j < i; j++) assertTrue(values[i] != values[j]);
		}
	}

	// Each ball shows the number image of its own value on top of the ball
	static void AssertNumbered(int[] values, ImageButton... balls) {
		for (int i = 0; i < balls.length; i++) {
			// Layer 1 of the ball's LayerDrawable is the number, so a value of 7 must come from
			// the drawable resource named n7.
			Drawable number = ((LayerDrawable)balls[i].getDrawable()).getDrawable(1);
			assertEquals(balls[i].getResources().getIdentifier("n" + values[i], "drawable", "com.valnovik.lottopickerlite"),
					shadowOf(number).getCreatedFromResId());
		}
	}

	@Test
	public void Pick3DrawsThreeDigits() {
		Pick3Activity game = Open(Pick3Activity.class, R.id.button_Pick3).get();
		Pick(game, R.id.button_P3_pickballs);
		AssertBalls(game.mInt_BallValues, 0, 9, false);
		AssertNumbered(game.mInt_BallValues, game.mImageButton_BallImages);
		// Starting MainActivity in Open sets the count to 0, as MainActivityTest checks, so one
		// pick leaves exactly 1.
		assertEquals(1, LPConstants.m_NumberOfTotalPicks);
	}

	@Test
	public void Pick4DrawsFourDigits() {
		Pick4Activity game = Open(Pick4Activity.class, R.id.button_Pick4).get();
		Pick(game, R.id.button_P4_pickballs);
		AssertBalls(game.mInt_BallValues, 0, 9, false);
		AssertNumbered(game.mInt_BallValues, game.mImageButton_BallImages);
	}

	@Test
	public void Lucky5DrawsFiveDifferentNumbers() {
		Lucky5Activity game = Open(Lucky5Activity.class, R.id.button_Lucky5).get();
		Pick(game, R.id.button_L5_pickballs);
		AssertBalls(game.mInt_BallValues, 1, 39, true);
		AssertNumbered(game.mInt_BallValues, game.mImageButton_BallImages);
	}

	@Test
	public void Lucky6DrawsSixDifferentNumbers() {
		Lucky6Activity game = Open(Lucky6Activity.class, R.id.button_Lucky6).get();
		Pick(game, R.id.button_L6_pickballs);
		AssertBalls(game.mInt_BallValues, 1, 48, true);
		AssertNumbered(game.mInt_BallValues, game.mImageButton_BallImages);
	}

	@Test
	public void PowerballDrawsFiveDifferentAndASpecialBall() {
		PowerBallActivity game = Open(PowerBallActivity.class, R.id.button_Powerball).get();
		Pick(game, R.id.button_PB_pickballs);
		AssertBalls(game.mInt_BallValues, 1, 59, true);
		AssertBalls(new int[] { game.mInt_SpecialBallValue }, 1, 35, true);
		AssertNumbered(game.mInt_BallValues, game.mImageButton_BallImages);
		AssertNumbered(new int[] { game.mInt_SpecialBallValue }, game.mImageButton_SpecialBallImage);
	}

	@Test
	public void MegaMillionsDrawsFiveDifferentAndASpecialBall() {
		MegaMillionsActivity game = Open(MegaMillionsActivity.class, R.id.button_MegaMillions).get();
		Pick(game, R.id.button_MM_pickballs);
		AssertBalls(game.mInt_BallValues, 1, 75, true);
		AssertBalls(new int[] { game.mInt_SpecialBallValue }, 1, 15, true);
		AssertNumbered(game.mInt_BallValues, game.mImageButton_BallImages);
		AssertNumbered(new int[] { game.mInt_SpecialBallValue }, game.mImageButton_SpecialBallImage);
	}

	// Taps before the first pick lock nothing. Locks ball 0, picks again, then locks the rest: the
	// last pick is refused and counts nothing
	static void AssertLocks(Activity game, int pickButton, int[] values, ImageButton[] balls, ImageButton special) {
		balls[0].performClick();
		special.performClick();
		Pick(game, pickButton);
		// Both callers draw main balls from 1 upward, so a positive value shows that slot 0 holds
		// a drawn number.
		assertTrue(values[0] > 0);
		int nKept = values[0];
		balls[0].performClick();
		// Locking shows in the drawable: the locked ball is expected to carry three layers.
		assertEquals(3, ((LayerDrawable)balls[0].getDrawable()).getNumberOfLayers());
		// Counting the first pick, this makes 13 picks, past the 10 free ones, which is why both
		// callers mark the upgrade bought before opening the game.
		for (int i = 0; i < 12; i++) {
			Pick(game, pickButton);
			assertEquals(nKept, values[0]);
			// New main balls must avoid the kept number, the same rule GetTheBallValues keeps for
			// locked slots.
			for (int j = 1; j < values.length; j++) assertTrue(values[j] != nKept);
		}
		for (int i = 1; i < balls.length; i++) balls[i].performClick();
		special.performClick();
		// The snapshot is taken before the refused pick, and comparing as strings gives a readable
		// failure message.
		int[] locked = values.clone();
		int nPicks = LPConstants.m_NumberOfTotalPicks;
		Pick(game, pickButton);
		assertTrue(ShadowToast.showedToast(game.getString(R.string.LockedDown)));
		assertEquals(nPicks, LPConstants.m_NumberOfTotalPicks);
		assertEquals(Arrays.toString(locked), Arrays.toString(values));
	}

	@Test
	public void PowerballLockedBallsKeepTheirValues() {
		BillingService.setPurchased(LPLBuyingClass.SKU_UPGRADE, true);
		PowerBallActivity game = Open(PowerBallActivity.class, R.id.button_Powerball).get();
		AssertLocks(game, R.id.button_PB_pickballs, game.mInt_BallValues, game.mImageButton_BallImages,
				game.mImageButton_SpecialBallImage);
	}

	@Test
	public void MegaMillionsLockedBallsKeepTheirValues() {
		BillingService.setPurchased(LPLBuyingClass.SKU_UPGRADE, true);
		MegaMillionsActivity game = Open(MegaMillionsActivity.class, R.id.button_MegaMillions).get();
		AssertLocks(game, R.id.button_MM_pickballs, game.mInt_BallValues, game.mImageButton_BallImages,
				game.mImageButton_SpecialBallImage);
	}

	@Test
	public void LastDrawAndLocksComeBackWhenTheScreenIsRecreated() {
		ActivityController<PowerBallActivity> controller = Open(PowerBallActivity.class, R.id.button_Powerball);
		Pick(controller.get(), R.id.button_PB_pickballs);
		int[] drawn = controller.get().mInt_BallValues.clone();
		int nSpecial = controller.get().mInt_SpecialBallValue;
		controller.get().mImageButton_SpecialBallImage.performClick();

		// recreate destroys the activity and builds a new one from its saved instance state, so
		// the draw, the special value and its lock must all come back through that state.
		PowerBallActivity game = controller.recreate().get();
		assertEquals(Arrays.toString(drawn), Arrays.toString(game.mInt_BallValues));
		assertEquals(nSpecial, game.mInt_SpecialBallValue);
		AssertNumbered(game.mInt_BallValues, game.mImageButton_BallImages);
		assertEquals(3, ((LayerDrawable)game.mImageButton_SpecialBallImage.getDrawable()).getNumberOfLayers());
	}

	@Test
	public void FreeVersionAllowsTenPicksPerStartEachFollowedByAnAd() {
		Pick3Activity game = Open(Pick3Activity.class, R.id.button_Pick3).get();
		for (int i = 0; i < LPConstants.FREE_PICKS_PER_START; i++) Pick(game, R.id.button_P3_pickballs);
		// Each of the 10 allowed picks requests one interstitial, which logs once under the ad
		// tag.
		assertEquals(LPConstants.FREE_PICKS_PER_START, ShadowLog.getLogsForTag(InterstitialAds.TAG).size());
		assertFalse(ShadowToast.showedToast(game.getString(R.string.BillingExplanation)));

		Pick(game, R.id.button_P3_pickballs);
		assertTrue(ShadowToast.showedToast(game.getString(R.string.BillingExplanation)));
		// The 11th pick finds the count at 10, not below it, so it is refused with the explanation
		// toast, counts nothing and shows no ad.
		assertEquals(LPConstants.FREE_PICKS_PER_START, LPConstants.m_NumberOfTotalPicks);
		assertEquals(LPConstants.FREE_PICKS_PER_START, ShadowLog.getLogsForTag(InterstitialAds.TAG).size());
	}
}
