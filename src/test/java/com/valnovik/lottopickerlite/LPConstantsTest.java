/*
 * Exercises LPConstants' ball draw directly, repeating each case 50 times over ranges so narrow
 * that only one set of numbers can satisfy the rules.
 */
package com.valnovik.lottopickerlite;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class LPConstantsTest {

	// With as many numbers as balls, only a draw of different numbers fills every slot
	@Test
	public void BallsOfAFullRangeDrawAreAllDifferent() {
		for (int i = 0; i < 50; i++) {
			int[] values = new int[5];
			LPConstants.GetTheBallValues(values, 1, 5, 5);
			Arrays.sort(values);
			assertEquals("[1, 2, 3, 4, 5]", Arrays.toString(values));
		}
	}

	@Test
	public void LockedSlotsKeepTheirValuesAndNewBallsAvoidThem() {
		for (int i = 0; i < 50; i++) {
			int[] values = { 9, 3, 9, 1, 9 };
			// Locked 3 and 1 stay, so the three free slots can only take 2, 4 and 5, and any 9
			// left unreplaced would fail the check.
			LPConstants.GetTheBallValues(values, 1, 5, 5, new boolean[] { false, true, false, true, false });
			assertEquals(3, values[1]);
			assertEquals(1, values[3]);
			int[] fresh = { values[0], values[2], values[4] };
			Arrays.sort(fresh);
			assertEquals("[2, 4, 5]", Arrays.toString(fresh));
		}
	}
}
