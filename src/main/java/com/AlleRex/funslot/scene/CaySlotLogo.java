package com.AlleRex.funslot.scene;

import com.AlleRex.CyBaccarat.scene.CayChooseGameScene;
import com.AlleRex.CyBaccarat.scene.CayLandscapeScene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;

/**
 * The slot entry's logo. The slot game itself is not part of this project, so the logo returns to
 * the game chooser.
 */
public class CaySlotLogo extends CayLandscapeScene {

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CaySlotLogo layer = new CaySlotLogo();
		scene.addChild(layer);
		return scene;
	}

	private CaySlotLogo() {
		initBG();
	}

	protected void initBG() {
		CCSprite logoBG = CCSprite.sprite("images/slot_logo.png");
		logoBG.setPosition(0, 0);
		logoBG.setAnchorPoint(0, 0);
		this.addChild(logoBG);

		//back to the chooser after half a second
		schedule("goToChooser", 0.5f);
	}

	public void goToChooser(float dt)
	{
		unschedule("goToChooser");
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, CayChooseGameScene.scene()));
	}
}
