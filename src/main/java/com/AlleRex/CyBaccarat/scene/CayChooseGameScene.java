/*
 * A landscape menu layer with two image buttons, one leading to the baccarat logo scene and one to
 * the slot logo scene. Each button is bound to its handler by method name. Each handler plays the
 * click sound and then replaces the running scene.
 */
package com.AlleRex.CyBaccarat.scene;

import android.view.MotionEvent;

import com.AlleRex.CyBaccarat.R;
import com.AlleRex.funslot.CaySoundManager;
import com.AlleRex.funslot.scene.CaySlotLogo;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class CayChooseGameScene extends CayLandscapeScene {
	private CCMenuItem baccarat, slot;
	/**
	 * The constructor is private, so scene() is the only way to build this layer, always inside a
	 * new CCScene.
	 */
	private CayChooseGameScene()
	{
		setIsTouchEnabled(true);
		
		initBG();
	}
	
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CayChooseGameScene layer = new CayChooseGameScene();
		scene.addChild(layer);
		return scene;
	}
	
	protected void initBG() {
        final String strBaccaratBtnN = "baccarat_icon.png";
		final String strBaccaratBtnD = "baccarat_icon_h.png";
		baccarat = CCMenuItemImage.item(strBaccaratBtnN, strBaccaratBtnD, this, "GoToBaccarat");
		baccarat.setPosition(300, 320);
		
		final String strSlotBtnN = "slot_icon.png";
		final String strSlotBtnD = "slot_icon_h.png";
		slot = CCMenuItemImage.item(strSlotBtnN, strSlotBtnD, this, "GoToSlot");
		slot.setPosition(660, 320);
		
		final CCMenu menu = CCMenu.menu(baccarat, slot);
		// The menu sits at the origin, so the item positions (300,320) and (660,320) are layer
		// coordinates.
		menu.setPosition(CGPoint.zero());
		addChild(menu);
	}
	
	public void GoToBaccarat(Object sender){
		CaySoundManager.sharedSoundManager().playBGM(R.raw.click);
		CCDirector.sharedDirector().replaceScene(CayLogo.scene());
	}
	
	public void GoToSlot(Object sender){
		CaySoundManager.sharedSoundManager().playBGM(R.raw.click);
		CCDirector.sharedDirector().replaceScene(CaySlotLogo.scene());
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Passes the touch to the parent unchanged; the menu handles button presses itself.
		return super.ccTouchesBegan(event);
	}
}
