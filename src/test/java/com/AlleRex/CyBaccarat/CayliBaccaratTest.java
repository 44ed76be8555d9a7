/*
 * Launches the activity and checks the game chooser. Tapping the baccarat icon plays the click
 * sound and then shows the logo and the menu. Tapping the slot icon shows the slot logo and then
 * the chooser again. It also checks the two ad tags logged on the menu and on the table.
 */
package com.AlleRex.CyBaccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.AlleRex.CyBaccarat.scene.CayChooseGameScene;
import com.AlleRex.CyBaccarat.scene.CayGameScene;
import com.AlleRex.CyBaccarat.scene.CayLogo;
import com.AlleRex.CyBaccarat.scene.CayMenuScene;
import com.AlleRex.funslot.scene.CaySlotLogo;

import org.cocos2d.menus.CCMenuItem;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The start command: launches the activity to the game chooser, and the chooser's two ways. */
public class CayliBaccaratTest extends GameTest {
	@Test
	public void launchShowsTheGameChooser() {
		assertNotNull(layer(CayChooseGameScene.class));
		// The two items are the baccarat entry and the slot entry.
		assertEquals(2, find(CCMenuItem.class).size());
		assertEquals(1, sprites("baccarat_icon.png").size());
		assertEquals(1, sprites("slot_icon.png").size());
	}

	@Test
	public void baccaratPlaysTheClickAndLeadsThroughTheLogoToTheMenu() {
		tap(300, 320);
		// The click sound plays through a MediaPlayer, so it is the newest player created.
		assertEquals(R.raw.click, shadowOf(players.get(players.size() - 1)).getSourceResId());
		idle(0.1);
		assertNotNull(layer(CayLogo.class));
		// At 0.9 s after the tap the menu has not appeared yet. By 1.1 s it has.
		idle(0.8);
		assertNull(layer(CayMenuScene.class));
		idle(0.2);
		assertNotNull(layer(CayMenuScene.class));
	}

	@Test
	public void slotShowsItsLogoThenTheChooserAgain() {
		tap(660, 320);
		idle(0.1);
		assertNotNull(layer(CaySlotLogo.class));
		assertEquals(1, sprites("images/slot_logo.png").size());
		// The slot logo waits 0.5 s and then fades for 0.5 s, so the chooser is back before 1.3 s
		// have passed.
		idle(1.2);
		assertNotNull(layer(CayChooseGameScene.class));
	}

	@Test
	public void menuAndTableCallTheInterstitials() {
		tap(300, 320);
		idle(1.3);
		// Interstitial calls show up as log lines under these two tags.
		assertFalse(ShadowLog.getLogsForTag("Chartboost").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("AppLovin").isEmpty());
		ShadowLog.clear();
		tap(736, 478);
		idle(0.3);
		assertNotNull(layer(CayGameScene.class));
		// Entering the table logs exactly one line under the first tag.
		assertTrue(ShadowLog.getLogsForTag("Chartboost").size() == 1);
	}
}
