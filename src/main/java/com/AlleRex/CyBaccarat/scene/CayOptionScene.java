/*
 * Options panel over the menu background, with two slider balls for music and sound volume and a
 * tick that toggles sound effects. A volume of 0..100 maps to a slider x of 405..705 (three units
 * per percent). Began picks which slider a drag controls and leaves for the menu when the touch
 * falls outside the panel. Moved and ended move the chosen slider with the finger and, on every
 * event, write all three settings to the shared manager and save preferences. The tick sprite's
 * visibility is the stored effects setting.
 */
package com.AlleRex.CyBaccarat.scene;

import android.view.MotionEvent;

import com.AlleRex.CyBaccarat.CayliBaccaratManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CayOptionScene extends CayLandscapeScene {
	
	private CCSprite container_bg;
	private CCSprite music_slider;
	private CCSprite sound_slider;
	private CGRect music_rect;
	private CGRect sound_rect;
	private boolean music_touch_flag;
	private boolean sound_touch_flag;
	private CCSprite sfx_tick;
	private CayliBaccaratManager myBaccarat;
	
    public static CCScene scene()
    {
        CCScene scene = CCScene.node();
        CayOptionScene layer = new CayOptionScene();
        scene.addChild(layer);
        return scene;
    }
    
	private CayOptionScene() {
		
		initBG();
    }
	
	protected void initBG() {	
		
		myBaccarat = CayliBaccaratManager.sharedBaccaratManager();
		myBaccarat.playSound(CayliBaccaratManager.SoundType.BGM_MENU);
		
		//background
		CCSprite logoBG = CCSprite.sprite("images/menuscene.png");
		logoBG.setPosition(0, 0);
		logoBG.setAnchorPoint(0, 0);
		this.addChild(logoBG);
		
		//container bg
		container_bg = CCSprite.sprite("images/option_bg.png");
		container_bg.setPosition(480, 320);
		this.addChild(container_bg);
		
		//music_slider
		music_slider = CCSprite.sprite("images/slider_ball.png");
		// Inverse of getSliderPercentage; e.g. a volume of 50 puts the ball at x 555.
		music_slider.setPosition(405 + myBaccarat.getMusic_vol() * 3, 395);
		
		//sound_slider
		sound_slider = CCSprite.sprite("images/slider_ball.png");
		sound_slider.setPosition(405 + myBaccarat.getSound_vol() * 3, 333);
		
		//sfx_tick
		sfx_tick = CCSprite.sprite("images/tick.png");
		sfx_tick.setPosition(410, 275);
		sfx_tick.setVisible(myBaccarat.isSfx_setter());
		
		this.addChild(music_slider);
		this.addChild(sound_slider);
		this.addChild(sfx_tick);
		
		//music rect
		music_rect = CGRect.make(405, 377, 300, 36);
		
		//sound rect
		sound_rect = CGRect.make(405, 315, 300, 36);
		
		music_touch_flag = false;
		sound_touch_flag = false;
		
		//user_image
        myBaccarat.LoadUserImg("userimg");
        myBaccarat.userimg.setPosition(25, 278);
        myBaccarat.userimg.setAnchorPoint(0, 0);
        this.addChild(myBaccarat.userimg);
		
		this.setIsTouchEnabled(true);
	}
	
	@Override
    public boolean ccTouchesBegan(MotionEvent event) {

		CGPoint _point = convertTouchToNodeSpace(event);
		
		// A touch outside the panel saves the current slider and tick values, then returns to the
		// menu.
		if (CGRect.containsPoint(container_bg.getBoundingBox(), _point) == false) {
			
			myBaccarat.setMusic_vol(getSliderPercentage((int)music_slider.getPosition().x));
			myBaccarat.setSound_vol(getSliderPercentage((int)sound_slider.getPosition().x));
			myBaccarat.setSfx_setter(sfx_tick.getVisible());
			myBaccarat.savePreferences();
			CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, CayMenuScene.scene()));
		}
		
		// The music rect and ball are checked first, so a touch matching both sets only the music
		// flag.
		if (CGRect.containsPoint(music_rect, _point) || CGRect.containsPoint(music_slider.getBoundingBox(), _point)) {			
			
			music_touch_flag = true;
		} else if (CGRect.containsPoint(sound_rect, _point) || CGRect.containsPoint(sound_slider.getBoundingBox(), _point)) {
			
			sound_touch_flag = true;
		}
		
        return super.ccTouchesBegan(event);
	}
	
	@Override
    public boolean ccTouchesCancelled(MotionEvent event) {

        return super.ccTouchesCancelled(event);
	}
	
	@Override
    public boolean ccTouchesMoved(MotionEvent event) {

		CGPoint _point = convertTouchToNodeSpace(event);
      
        // The ball follows the finger's x only while the touch stays inside its 300-wide rect,
        // which keeps it within about 405..705.
        if (CGRect.containsPoint(music_rect, _point) && music_touch_flag) {
        	
        	music_slider.setPosition(_point.x, music_slider.getPosition().y);
        } else if (CGRect.containsPoint(sound_rect, _point) && sound_touch_flag) {        		
        	
        	sound_slider.setPosition(_point.x, sound_slider.getPosition().y);
        }

        // Settings are rewritten and saved on every move event, not only when the finger lifts.
        myBaccarat.setMusic_vol(getSliderPercentage((int)music_slider.getPosition().x));
		myBaccarat.setSound_vol(getSliderPercentage((int)sound_slider.getPosition().x));
		myBaccarat.setSfx_setter(sfx_tick.getVisible());
		myBaccarat.savePreferences();
        
        return super.ccTouchesMoved(event);
	}
	
	@Override
    public boolean ccTouchesEnded(MotionEvent event) {
		
		CGPoint _point = convertTouchToNodeSpace(event);
		
        // Lifting on the tick toggles its visibility, which is the value saved as the effects
        // setting below.
        if (CGRect.containsPoint(sfx_tick.getBoundingBox(), _point)) {
        	
        	sfx_tick.setVisible(!sfx_tick.getVisible());
        } 
        
        // Both flags are cleared only when the lift lands inside the rect of the slider being
        // dragged.
        if (CGRect.containsPoint(music_rect, _point) && music_touch_flag) {

        	music_slider.setPosition(_point.x, music_slider.getPosition().y);
        	music_touch_flag = false;
        	sound_touch_flag = false;
        } else if (CGRect.containsPoint(sound_rect, _point) && sound_touch_flag) {        		
        	
        	sound_slider.setPosition(_point.x, sound_slider.getPosition().y);
        	sound_touch_flag = false;
        	music_touch_flag = false;
        }        
        
        myBaccarat.setMusic_vol(getSliderPercentage((int)music_slider.getPosition().x));
		myBaccarat.setSound_vol(getSliderPercentage((int)sound_slider.getPosition().x));
		myBaccarat.setSfx_setter(sfx_tick.getVisible());
		myBaccarat.savePreferences();
		return super.ccTouchesEnded(event);
	}
	
	private int getSliderPercentage(int xPos)
	{
		// Integer math truncates; e.g. x 555 gives 150*100/300 = 50, and x 407 gives 200/300 = 0.
		return (xPos - 405) * 100 / 300;
	}
}
