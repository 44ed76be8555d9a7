/*
 * Base layer for the game's screens, laid out in 960x640 design units and stretched to the real
 * window, so subclasses place nodes and test node-space touches in design coordinates.
 */
package com.AlleRex.CyBaccarat.scene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class CayLandscapeScene extends CCLayer {

	private final float SCALE_WIDTH;
	private final float SCALE_HEIGHT;
	
	protected CayLandscapeScene() {
		
		this.setAnchorPoint(0, 0);
		
		CGSize winSize = CCDirector.sharedDirector().winSize();
		
		//layout is designed for 960x640, scale to the actual window
		SCALE_WIDTH = winSize.width / 960;
		SCALE_HEIGHT = winSize.height / 640;
		
		this.setScaleX(SCALE_WIDTH);
		this.setScaleY(SCALE_HEIGHT);
		this.setPosition(0, 0);
	}
}
