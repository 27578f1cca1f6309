package com.valnovik.lottopickerlite;

import java.util.Random;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.widget.Toast;

import com.adnetwork.sdk.InterstitialAds;

/**
 * Values and helpers shared by every game screen: the ball draws, the preference keys, the free
 * version's pick quota, the cage sound and the ads.
 */
public class LPConstants {

	// Picks made since MainActivity last started
	public static int m_NumberOfTotalPicks = 0;
	// Picks the free version allows per start
	public static final int FREE_PICKS_PER_START = 10;

	/**
	 * The quota, the ads and Options read this flag. It is set by LPLBuyingClass and by
	 * UpdateFromSavedInAppStatus.
	 */
	public static boolean mBool_User_Has_Upgraded = false;
	// Kept in the second file, which is never cleared, like the sound setting
	public static final String UPGRADE_PREF_FILE = "LOTTO_PREF$_KEY_PART2";
	public static final String UPGRADE_PREF_KEY = "LOTTO_PREF_UPGRADED";

	// Index 6 holds the special ball of Powerball and Mega Millions
	public static final String[] LOTTO_RAND$_KEY_ARRAY = { "LOTTO_RAND$_KEY_0", "LOTTO_RAND$_KEY_1",
			"LOTTO_RAND$_KEY_2", "LOTTO_RAND$_KEY_3", "LOTTO_RAND$_KEY_4", "LOTTO_RAND$_KEY_5",
			"LOTTO_RAND$_KEY_6" };
	public static final String[] LOTTO_RAND$_KEY_LOCK_ARRAY = { "LOTTO_RAND$_KEY_LOCK_0",
			"LOTTO_RAND$_KEY_LOCK_1", "LOTTO_RAND$_KEY_LOCK_2", "LOTTO_RAND$_KEY_LOCK_3",
			"LOTTO_RAND$_KEY_LOCK_4", "LOTTO_RAND$_KEY_LOCK_5", "LOTTO_RAND$_KEY_LOCK_6" };

	private static final Random m_Random = new Random();
	private static ToneGenerator m_CageTone;

	public static void UpdateFromSavedInAppStatus(Context context) {
		SharedPreferences mPrefs = context.getSharedPreferences(UPGRADE_PREF_FILE, Context.MODE_PRIVATE);
		// Reads as false when the upgrade was never saved.
		mBool_User_Has_Upgraded = mPrefs.getBoolean(UPGRADE_PREF_KEY, false);
	}

	public static void GetTheBallValues(int[] values, int min, int max, int count) {
		// With no slot locked, every slot is drawn anew, so all count values come out different.
		GetTheBallValues(values, min, max, count, new boolean[count]);
	}

	// A locked slot keeps its value; the others get new numbers that differ from every kept one
	public static void GetTheBallValues(int[] values, int min, int max, int count, boolean[] locks) {
		// values and locks need at least count entries, and the range max-min+1 must hold at least
		// count numbers. Otherwise the redraw below never ends; for example, 6 balls from 1..5
		// would loop forever.
		for (int nBalls = 0; nBalls < count; nBalls++) {
			if (locks[nBalls]) continue;
			int nValue;
			do {
				nValue = GetTheSpecialBallValue(min, max);
			} while (IsTaken(values, count, locks, nBalls, nValue));
			values[nBalls] = nValue;
		}
	}

	// True when a locked slot or an earlier new slot already holds the value
	private static boolean IsTaken(int[] values, int count, boolean[] locks, int nSlot, int nValue) {
		for (int nBalls = 0; nBalls < count; nBalls++) {
			// Later unlocked slots still hold the previous draw and are skipped, so stale values
			// never block a new number.
			if ((locks[nBalls] || nBalls < nSlot) && values[nBalls] == nValue) return true;
		}
		return false;
	}

	public static void GetTheBallValues(int[] values, int count) {
		for (int nBalls = 0; nBalls < count; nBalls++) {
			// Digits 0 to 9, each drawn on its own, so repeats are allowed.
			values[nBalls] = m_Random.nextInt(10);
		}
	}

	public static int GetTheSpecialBallValue(int min, int max) {
		// Both ends are included: 1..35 gives 35 possible values. max must be at least min, or
		// nextInt gets a bound below 1 and throws.
		return min + m_Random.nextInt(max - min + 1);
	}

	public static boolean AmIStillAbleToPickNumbers(Context context) {
		// This only checks and counts nothing. In the free version, counts 0 to 9 pass, so the
		// 11th pick of a start gets the toast.
		if (mBool_User_Has_Upgraded || m_NumberOfTotalPicks < FREE_PICKS_PER_START) return true;
		Toast.makeText(context, R.string.BillingExplanation, Toast.LENGTH_LONG).show();
		return false;
	}

	public static void RollTheCage(Context context) {
		// This is the same file as UPGRADE_PREF_FILE. Sound counts as on until it is saved off.
		SharedPreferences mPrefs = context.getSharedPreferences("LOTTO_PREF$_KEY_PART2", Context.MODE_PRIVATE);
		if (!mPrefs.getBoolean("LOTTO_PREF_SOUNDS", true)) return;
		// The generator is made on the first sounded roll and reused afterwards.
		if (m_CageTone == null) m_CageTone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
		m_CageTone.startTone(ToneGenerator.TONE_PROP_BEEP2, 200);
	}

	public static void ShowMeAnAd(Context context) {
		if (!mBool_User_Has_Upgraded) InterstitialAds.show(context);
	}
}
