/*
 * Tests the daily bonus. A first claim grants one day's bonus, saves it and is refused the same
 * day. The streak advances after about a day, stays at 7 and resets after two days. The menu
 * refuses a claim only within 24 hours. bonusAfter sets the streak and the last login date
 * directly and then opens the bonus scene.
 */
package com.AlleRex.CyBaccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.AlleRex.CyBaccarat.scene.CayDailyBonusScene;
import com.AlleRex.CyBaccarat.scene.CayMenuScene;

import java.util.Date;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DailyBonusTest extends GameTest {
	/**
	 * One hour in milliseconds.
	 */
	private static final long HOUR = 3600 * 1000;

	private int visibleMarkers() {
		int n = 0;
		for (CCSprite s : sprites("images/bonus_visit.png"))
			n += s.getVisible() ? 1 : 0;
		return n;
	}

	/**
	 * The grant must be streak times a base from 1000 to 1950 in steps of 50. For a streak of 4
	 * that means a multiple of 200 between 4000 and 7800.
	 */
	private static void assertBonus(int streak, int granted) {
		assertTrue(granted + " for " + streak, granted % (50 * streak) == 0
				&& granted >= 1000 * streak && granted <= 1950 * streak);
	}

	@Test
	public void firstBonusGrantsOneDaySavesAndIsRefusedTheSameDay() throws Exception {
		menuWithBalance(1000);
		// Taps the menu's bonus button.
		tap(738, 384);
		idle(0.3);
		assertNotNull(layer(CayDailyBonusScene.class));
		int granted = CayliBaccarat.getTotalChip() - 1000;
		assertBonus(1, granted);
		assertEquals(1, prefs().getInt("continous_logins", 0));
		assertEquals(1000 + granted, prefs().getInt("total_chip", 0));
		assertTrue(labels().contains(String.valueOf(granted)));
		assertTrue(labels().contains("1"));
		assertEquals(1, visibleMarkers());

		tap(480, 100);
		idle(0.6);
		assertNotNull(layer(CayMenuScene.class));
		// Makes sure some time has passed since the saved timestamp before the second attempt.
		Thread.sleep(5);
		tap(738, 384);
		idle(0.3);
		assertNotNull(layer(CayMenuScene.class));
		assertEquals("Whoops", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(1000 + granted, CayliBaccarat.getTotalChip());
	}

	private void bonusAfter(int streak, long hoursAgo) {
		manager.continous_logins = streak;
		manager.date_last_login = new Date(new Date().getTime() - hoursAgo * HOUR);
		CCDirector.sharedDirector().replaceScene(CayDailyBonusScene.scene());
	}

	@Test
	public void streakAdvancesCapsAtSevenAndResetsAfterTwoDays() {
		int before = CayliBaccarat.getTotalChip();
		// A gap of 30 hours moves the streak from 3 to 4.
		bonusAfter(3, 30);
		assertEquals(4, manager.continous_logins);
		assertBonus(4, CayliBaccarat.getTotalChip() - before);
		assertEquals(4, visibleMarkers());
		assertEquals(4, prefs().getInt("continous_logins", 0));

		// A streak of 7 stays at 7.
		bonusAfter(7, 25);
		assertEquals(7, manager.continous_logins);

		before = CayliBaccarat.getTotalChip();
		// A gap of 49 hours resets the streak to 1.
		bonusAfter(5, 49);
		assertEquals(1, manager.continous_logins);
		assertBonus(1, CayliBaccarat.getTotalChip() - before);
	}

	@Test
	public void aVisitGrantsOnceAndClaimsNothingWhenNoBonusIsDue() {
		int before = CayliBaccarat.getTotalChip();
		bonusAfter(0, 30);
		assertEquals(1, manager.continous_logins);
		assertBonus(1, CayliBaccarat.getTotalChip() - before);

		before = CayliBaccarat.getTotalChip();
		// A last login an hour in the future grants nothing, and the scene shows 0.
		bonusAfter(2, -1);
		assertEquals(before, CayliBaccarat.getTotalChip());
		assertFalse(labels().contains("Congratulations!"));
		assertTrue(labels().contains("0"));
	}

	@Test
	public void menuRefusesOnlyWithinADayOfTheLastBonus() {
		prefs().edit().putInt("continous_logins", 2)
				.putLong("date_last_login", new Date().getTime() - 23 * HOUR).commit();
		menuWithBalance(1000);
		tap(738, 384);
		idle(0.3);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1000, CayliBaccarat.getTotalChip());

		prefs().edit().putLong("date_last_login", new Date().getTime() - 25 * HOUR).commit();
		menuWithBalance(1000);
		// Clears the earlier dialog so that a null result means no alert was shown this time.
		ShadowAlertDialog.reset();
		tap(738, 384);
		idle(0.3);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, manager.continous_logins);
	}
}
