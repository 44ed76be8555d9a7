/*
 * Shows a scrollable help page: a tall content sprite is dragged up and down by touches that start
 * inside a fixed content area, and a back sprite lights up under the finger and returns to the
 * menu scene on release. The touch handlers share drag state. Began records the start point and
 * the content's current y, moved shifts the content by the finger's vertical travel, and ended
 * clears the drag flag.
 */
package com.AlleRex.CyBaccarat.scene;

import android.view.MotionEvent;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CayHelpScene extends CayLandscapeScene {

	private CGRect content_rect;
	private CGRect back_rect;
	private CCSprite content;
	private boolean drag_flag;
	private CGPoint touch_begin;
	private int y_prevpos;
	private CCSprite back_hover;
	
    public static CCScene scene()
    {
        CCScene scene = CCScene.node();
        CayHelpScene layer = new CayHelpScene();
        scene.addChild(layer);
        return scene;
    }
    
	private CayHelpScene() {
		
		initBG();
    }
	
	protected void initBG() {
		
		content = CCSprite.sprite("images/help_content.png");
		
		// Anchored at its top-center, so y is the content's top edge; 555 is also the lowest y the
		// drag clamp allows, so this is the unscrolled position.
		content.setAnchorPoint(0.5f, 1.0f);
		content.setPosition(480, 555);
		this.addChild(content);
	
		
		// Added after the content so it is drawn on top of it, framing the region where the
		// content shows.
		CCSprite logoBG = CCSprite.sprite("images/helpbg.png");
		logoBG.setPosition(0, 0);
		logoBG.setAnchorPoint(0, 0);
		this.addChild(logoBG);
		
		back_hover = CCSprite.sprite("images/back_hover.png");
		back_hover.setAnchorPoint(0, 0);
		back_hover.setPosition(12, 586);
		this.addChild(back_hover);
		back_hover.setVisible(false);
		
		//content rect
		content_rect = CGRect.make(80, 40, 800, 500);
		drag_flag = false;
		
		//back button
		back_rect = CGRect.make(12, 588, 100, 47);
		
		this.setIsTouchEnabled(true);
	}
	
	@Override
    public boolean ccTouchesBegan(MotionEvent event) {

        CGPoint _point = convertTouchToNodeSpace(event);
        
        if (CGRect.containsPoint(content_rect, _point)) {
        	
        	drag_flag = true;
        	touch_begin = _point;
        	// Stored as an int, so the drag offset is computed from whole design units.
        	y_prevpos = (int) content.getPosition().y;
        } else if (CGRect.containsPoint(back_hover.getBoundingBox(), _point)) {
        	
        	back_hover.setVisible(true);
        }
        
        return super.ccTouchesBegan(event);
	}
	
	@Override
    public boolean ccTouchesCancelled(MotionEvent event) {

        return super.ccTouchesCancelled(event);
	}
	
	@Override
    public boolean ccTouchesEnded(MotionEvent event) {
		
		CGPoint _point = convertTouchToNodeSpace(event);
        
        // The back sprite's box is tested even while the sprite is hidden, so lifting anywhere on
        // it returns to the menu.
        if (CGRect.containsPoint(back_hover.getBoundingBox(), _point))
        {
            CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, CayMenuScene.scene()));
        }
        
        if (!CGRect.containsPoint(back_hover.getBoundingBox(), _point))
		{
			back_hover.setVisible(false);
		}
		
		// Cleared on every release, so a later move only scrolls after a new touch begins inside
		// the content area.
		drag_flag = false;
		
        return super.ccTouchesEnded(event);
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {

		CGPoint _point = convertTouchToNodeSpace(event);
        
        if (CGRect.containsPoint(content_rect, _point) && drag_flag == true) {
	    	
	    	// Start y plus the finger's vertical travel, clamped to 555..737; e.g. content at 555
	    	// and a drag from y 300 to 400 gives 655, while a drag from 300 to 540 gives 795,
	    	// clamped to 737.
	    	int y_pos = (int) (y_prevpos - touch_begin.y + _point.y);
	    	if (y_pos < 555) y_pos = 555;
	    	if (y_pos > 737) y_pos = 737;
	    	content.setPosition(480, y_pos);
	    }
         
        if (CGRect.containsPoint(back_hover.getBoundingBox(), _point)) {
        	
        	back_hover.setVisible(true);
			
        } else {
        	
        	back_hover.setVisible(false);
        }
        
        return super.ccTouchesMoved(event);
	}

}
