package com.AlleRex.CyBaccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.AlleRex.CyBaccarat.scene.CayChooseGameScene;
import com.AlleRex.CyBaccarat.scene.CayLogo;
import com.AlleRex.CyBaccarat.scene.CayMenuScene;

import org.cocos2d.menus.CCMenuItem;
import org.junit.Test;

/** The start command: launches the activity to the game chooser. */
public class CayliBaccaratTest extends GameTest {
	@Test
	public void launchShowsTheGameChooser() {
		assertNotNull(layer(CayChooseGameScene.class));
		assertEquals(2, find(CCMenuItem.class).size());
	}

	@Test
	public void baccaratLeadsThroughTheLogoToTheMenu() {
		tap(300, 320);
		idle(0.1);
		assertNotNull(layer(CayLogo.class));
		idle(1.2);
		assertNotNull(layer(CayMenuScene.class));
	}
}
