/*
 * Splash layer that shows the logo image and, half a second after it is built, fades over half a
 * second to the menu scene.
 */
package com.AlleRex.CyBaccarat.scene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;

public class CayLogo extends CayLandscapeScene {
	

    public static CCScene scene()
    {
        CCScene scene = CCScene.node();
        
        CayLogo layer = new CayLogo();

        scene.addChild(layer);

        return scene;
    }
	
	private CayLogo() {
		
		initBG();
    }
	
	protected void initBG() {
		
		CCSprite logoBG = CCSprite.sprite("images/logo.png");
		logoBG.setPosition(0, 0);
		logoBG.setAnchorPoint(0, 0);
		this.addChild(logoBG);
		
		//go to menu after half a second
		schedule("goToMenu", 0.5f);
	}
	
	public void goToMenu(float dt)
	{
		unschedule("goToMenu");
		
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, CayMenuScene.scene()));
	}
}
