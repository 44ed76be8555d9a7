/*
 * Building the scene shows an interstitial ad, then a layer with a background, a message box and a
 * new-game button. The button is hit-tested against a fixed rectangle in node space, not against
 * the sprite bounds. Touching down inside it, or moving inside it, shows the hover frame, and
 * moving outside restores the normal frame. Releasing inside calls clearPreference on the shared
 * manager and fades to the menu scene. Releasing outside only restores the normal frame.
 */
package com.AlleRex.CyBaccarat.scene;

import android.view.MotionEvent;

import com.AlleRex.CyBaccarat.CayliBaccaratManager;
import com.applovin.adview.AppLovinInterstitialAd;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CayGameOverScene extends CayLandscapeScene {
	private CCSprite new_game;
	private CGRect btn_new;
	private CayGameOverScene() {
		initBG();
	}
	
	public static CCScene scene() {
		// The ad is requested every time scene() is called, before the layer is built.
		AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
		CCScene scene = CCScene.node();
		CayGameOverScene layer = new CayGameOverScene();
		scene.addChild(layer);
		return scene;
	}
	
	protected void initBG() {
		CCSprite logoBG = CCSprite.sprite("images/menuscene.png");
		
		logoBG.setPosition(0, 0);
		logoBG.setAnchorPoint(0, 0);
		this.addChild(logoBG);
		
		final CCSprite over_box = CCSprite.sprite("images/alert_bg.png");
		over_box.setPosition(480, 320);
		this.addChild(over_box);
		final CCLabel label = CCLabel.makeLabel("GameOver", "Arial", 40);
		label.setColor(ccColor3B.ccc3(8, 181, 168));
		label.setPosition(480, 450);
		final CCLabel msg = CCLabel.makeLabel("You can not bet anylonger", "Arial", 30);
		msg.setColor(ccColor3B.ccc3(165, 227, 82));
		msg.setPosition(480, 350);
		this.addChild(label);
		this.addChild(msg);
		new_game = CCSprite.sprite("images/new_game.png");
		new_game.setPosition(480, 230);
		this.addChild(new_game);
		// Spans x 350 to 620 and y 195 to 265 in layer coordinates, roughly around the button
		// sprite placed at (480,230).
		btn_new = CGRect.make(350, 195, 270, 70);
		setIsTouchEnabled(true);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint loc = convertTouchToNodeSpace(event);
		if (CGRect.containsPoint(btn_new, loc)) {
			// Touch down only swaps the frame; the action runs on release inside the same
			// rectangle.
			new_game.setDisplayFrame(CCSprite.sprite("images/new_game_hover.png").displayedFrame());

		}
		return super.ccTouchesBegan(event);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CGPoint loc = convertTouchToNodeSpace(event);
		if (CGRect.containsPoint(btn_new, loc)) {
			final CayliBaccaratManager myBaccarat = CayliBaccaratManager.sharedBaccaratManager();
			// Preferences are cleared before the menu scene is built for the transition.
			myBaccarat.clearPreference();
			CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, CayMenuScene.scene()));
		} else
			new_game.setDisplayFrame(CCSprite.sprite("images/new_game.png").displayedFrame());
		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint loc = convertTouchToNodeSpace(event);
		if (CGRect.containsPoint(btn_new, loc)) {
			new_game.setDisplayFrame(CCSprite.sprite("images/new_game_hover.png").displayedFrame());
		} else
			new_game.setDisplayFrame(CCSprite.sprite("images/new_game.png").displayedFrame());
		return super.ccTouchesMoved(event);
	}
}
