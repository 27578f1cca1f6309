/*
 * Tests the menu screen through its effects: the two preference files, the shared pick count and
 * upgrade flag, the sound button and its icon, the game buttons and the button that opens the
 * app's store page. The files are read through the application context, which shares them with the
 * activity.
 */
package com.valnovik.lottopickerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.ImageButton;

import com.android.vending.billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	Context m_Context = RuntimeEnvironment.getApplication();

	@Before
	public void SetUp() {
		BillingService.setPurchased(LPLBuyingClass.SKU_UPGRADE, false);
	}

	SharedPreferences GameFile() {
		return m_Context.getSharedPreferences("LOTTO_PREF$_KEY", Context.MODE_PRIVATE);
	}

	SharedPreferences SettingsFile() {
		// This is the file name LPConstants uses for the sound and upgrade settings, and unlike
		// the game file it is not cleared at start.
		return m_Context.getSharedPreferences("LOTTO_PREF$_KEY_PART2", Context.MODE_PRIVATE);
	}

	int SoundIcon(Activity main) {
		ImageButton sound = main.findViewById(R.id.imageButton_Sound);
		// The drawable's source resource id tells the sound icon from the mute icon.
		return shadowOf(sound.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void StartClearsGameFileResetsPicksAndShowsSavedSound() {
		GameFile().edit().putString("LOTTO_TYPE_PREF$_KEY", "PICK3").commit();
		SettingsFile().edit().putBoolean("LOTTO_PREF_SOUNDS", false).commit();
		LPConstants.m_NumberOfTotalPicks = 7;
		// The upgrade is saved as bought, yet the store, cleared in SetUp, reports the item
		// unowned.
		SettingsFile().edit().putBoolean(LPConstants.UPGRADE_PREF_KEY, true).commit();

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(GameFile().getAll().isEmpty());
		assertEquals(0, LPConstants.m_NumberOfTotalPicks);
		assertEquals(R.drawable.mute, SoundIcon(main));
		// The store, asked at start, says the upgrade is not owned
		assertEquals(false, LPConstants.mBool_User_Has_Upgraded);
		// Reading with a default of true means a false result proves false was written, not that
		// the key is missing.
		assertEquals(false, SettingsFile().getBoolean(LPConstants.UPGRADE_PREF_KEY, true));
		// RoboMenu lets onCreateOptionsMenu be called directly; it must accept the menu and
		// inflate the settings item.
		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
	}

	@Test
	public void EachMenuButtonClearsGameFileAndOpensItsGame() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = { R.id.button_Pick3, R.id.button_Pick4, R.id.button_Lucky5, R.id.button_Lucky6,
				R.id.button_Powerball, R.id.button_MegaMillions };
		// These must stay in the same order as buttons, since index i pairs a button with the game
		// it opens.
		Class<?>[] games = { Pick3Activity.class, Pick4Activity.class, Lucky5Activity.class, Lucky6Activity.class,
				PowerBallActivity.class, MegaMillionsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// The game file is refilled before every tap, so each button's clearing is seen on its
			// own.
			GameFile().edit().putString("LOTTO_TYPE_PREF$_KEY", "POWER").commit();
			main.findViewById(buttons[i]).performClick();
			assertTrue(GameFile().getAll().isEmpty());
			assertEquals(games[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void SoundButtonFlipsSavedSettingAndTheCageObeysIt() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.sound, SoundIcon(main));
		Pick3Activity game = GamesTest.Open(Pick3Activity.class, R.id.button_Pick3).get();
		GamesTest.Pick(game, R.id.button_P3_pickballs);
		// RollTheCage reads the sound setting with a default of on, so with nothing saved one pick
		// plays one tone.
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

		main.findViewById(R.id.imageButton_Sound).performClick();
		assertEquals(false, SettingsFile().getBoolean("LOTTO_PREF_SOUNDS", true));
		assertEquals(R.drawable.mute, SoundIcon(main));
		GamesTest.Pick(game, R.id.button_P3_pickballs);
		// Still one tone: the cage reads the saved setting on each pick, so the tap on the menu
		// screen silences the game that is already open.
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

		main.findViewById(R.id.imageButton_Sound).performClick();
		assertEquals(true, SettingsFile().getBoolean("LOTTO_PREF_SOUNDS", false));
		assertEquals(R.drawable.sound, SoundIcon(main));
	}

	/**
	 * Registers an activity that answers VIEW intents of the given scheme, so intent resolution
	 * finds a handler for links of that scheme.
	 */
	void AddStore(String scheme) {
		ComponentName store = new ComponentName("store." + scheme, "store.Viewer");
		ShadowPackageManager packages = shadowOf(m_Context.getPackageManager());
		packages.addActivityIfNotPresent(store);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		packages.addIntentFilterForActivity(store, filter);
	}

	@Test
	public void LeaveReviewTriesTheStoreThenTheWebThenSaysSo() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With activity checking on, starting an intent that no activity answers fails instead of
		// being recorded, so nothing is started and the fallback toast appears.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		main.findViewById(R.id.imageButton_LeaveReview).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(ShadowToast.showedToast("Could not open Android market, please install the market app."));

		AddStore("https");
		main.findViewById(R.id.imageButton_LeaveReview).performClick();
		// Only a web handler exists, so the https link is opened.
		assertEquals("https", shadowOf(main).getNextStartedActivity().getData().getScheme());

		AddStore("market");
		main.findViewById(R.id.imageButton_LeaveReview).performClick();
		// Once both handlers exist, the market link is preferred.
		assertEquals("market://details?id=com.valnovik.lottopickerlite",
				shadowOf(main).getNextStartedActivity().getData().toString());
	}
}
