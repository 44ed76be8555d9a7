/*
 * Tests the options and help scenes. The two sliders map their track to 0 to 100 and the tick
 * toggles effects. The settings are saved on leaving the options, survive a restart and set the
 * music volume and whether clicks play. It also checks that the help page drags within fixed
 * bounds.
 */
package com.AlleRex.CyBaccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.AlleRex.CyBaccarat.scene.CayHelpScene;
import com.AlleRex.CyBaccarat.scene.CayMenuScene;
import com.AlleRex.CyBaccarat.scene.CayOptionScene;

import java.util.List;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class OptionsHelpTest extends GameTest {
	private void openOptions() {
		menuWithBalance(1000);
		tap(675, 250);
		idle(0.3);
		assertNotNull(layer(CayOptionScene.class));
	}

	@Test
	public void optionsAreSavedSurviveARestartAndSteerTheSound() {
		openOptions();
		// The track spans x 405 to 705, which is 3 pixels per step. Moving music to 705 gives 100,
		// and moving sound to 430 gives (430 - 405) / 3, or 8.
		drag(555, 395, 705, 395);
		drag(555, 333, 430, 333);
		tap(410, 275);
		// Leaving the options is what saves the settings.
		tap(100, 100);
		idle(0.6);
		assertNotNull(layer(CayMenuScene.class));
		assertEquals(100, prefs().getInt("music_vol", -1));
		assertEquals(8, prefs().getInt("sound_vol", -1));
		assertFalse(prefs().getBoolean("sfx_setter", true));

		// Restarting reloads every setting from the preferences.
		restart();
		assertEquals(100, manager.getMusic_vol());
		assertFalse(manager.isSfx_setter());
		openOptions();
		// With music at 100, the menu music plays at full volume.
		assertEquals(1.0f, shadowOf(players.get(players.size() - 1)).getLeftVolume(), 0.001);
		assertEquals(2, sprites("images/slider_ball.png").size());
		assertEquals(705, sprites("images/slider_ball.png").get(0).getPosition().x, 0.5);
		assertFalse(sprites("images/tick.png").get(0).getVisible());

		// With effects off, the back taps play no click, and the pool may never have been created.
		int before = manager.soundPool == null ? 0 : shadowOf(manager.soundPool).getResourcePlaybacks(R.raw.click).size();
		tap(100, 100);
		idle(0.6);
		tap(60, 600);
		assertEquals(before, manager.soundPool == null ? 0 : shadowOf(manager.soundPool).getResourcePlaybacks(R.raw.click).size());
	}

	@Test
	public void slidersMapTheTrackToZeroToHundredAndTheTickToggles() {
		openOptions();
		drag(555, 395, 405, 395);
		assertEquals(0, manager.getMusic_vol());
		drag(405, 395, 555, 395);
		assertEquals(50, manager.getMusic_vol());
		touch(MotionEvent.ACTION_DOWN, 555, 333);
		touch(MotionEvent.ACTION_MOVE, 705, 333);
		// Dragging past the track's end clamps to 100, and releasing short of it keeps 100.
		touch(MotionEvent.ACTION_MOVE, 800, 333);
		touch(MotionEvent.ACTION_UP, 760, 333);
		assertEquals(100, manager.getSound_vol());
		assertEquals(50, manager.getMusic_vol());

		tap(410, 275);
		assertFalse(manager.isSfx_setter());
		tap(410, 275);
		assertTrue(manager.isSfx_setter());
		// At a sound volume of 100 the effect plays at 1.0.
		manager.playEffect(CayliBaccaratManager.EffectType.SFX_WIN);
		List<ShadowSoundPool.Playback> wins = shadowOf(manager.soundPool).getResourcePlaybacks(R.raw.win);
		assertEquals(1.0f, wins.get(wins.size() - 1).leftVolume, 0.001);
	}

	@Test
	public void helpPageDragsWithinItsBoundsAndBackReturns() {
		menuWithBalance(1000);
		tap(795, 250);
		idle(0.3);
		assertNotNull(layer(CayHelpScene.class));
		CCSprite page = sprites("images/help_content.png").get(0);
		// The page starts at y 555. A 100-point drag moves it to 655. Larger drags stop at 737
		// upward and at 555 downward.
		drag(480, 300, 480, 400);
		assertEquals(655, page.getPosition().y, 0.5);
		drag(480, 100, 480, 500);
		assertEquals(737, page.getPosition().y, 0.5);
		drag(480, 500, 480, 60);
		assertEquals(555, page.getPosition().y, 0.5);
		tap(60, 610);
		idle(0.6);
		assertNotNull(layer(CayMenuScene.class));
	}
}
