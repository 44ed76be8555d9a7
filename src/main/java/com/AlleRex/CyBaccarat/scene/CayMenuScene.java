/*
 * Main menu layer: it loads saved preferences, then draws the background, the user's avatar, a
 * level label derived from the chip total, a digit-atlas chip count, and back and shop menu items.
 * The large buttons are plain rectangles tested against node-space touches. Began and moved show a
 * highlight sprite for the rect under the finger. Ended plays a click and either switches scene
 * (game, daily bonus, options, help) or opens the system photo picker for the avatar. Once a login
 * streak exists, the daily bonus is refused within 24 hours of the last recorded login.
 */
package com.AlleRex.CyBaccarat.scene;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;

import com.AlleRex.CyBaccarat.CayliBaccarat;
import com.AlleRex.CyBaccarat.CayliBaccaratManager;
import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CayMenuScene extends CayLandscapeScene {
	
	private CCSprite btn_start;
	private CCSprite btn_bonus;
	private CCSprite btn_option;
	private CCSprite btn_help;
	
	private CCMenuItem backbtn;
	private CCMenuItem shopbtn;
	
	private CGRect bt_login;
	private CGRect bt_dailybonus;
	private CGRect bt_option;
	private CGRect bt_help;
	private CGRect bt_avatar;
	
	//CayliBaccaratManager
	private CayliBaccaratManager myBaccarat = CayliBaccaratManager.sharedBaccaratManager();
	
	public static CCScene scene()
	{
		// Both interstitial ads are requested every time a menu scene is built; the help, logo and
		// option scenes all return through this method, so each return shows them.
		Chartboost.sharedChartboost().showInterstitial();
		AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
        CCScene scene = CCScene.node();
        CayMenuScene layer = new CayMenuScene();        
        scene.addChild(layer);
        return scene;
    }

	protected CayMenuScene() {
		
		//load preferences
		myBaccarat.loadPreferences();
		initBG();
    }
	
	/**
	 * Only the first rect in the chain that contains the touch gets its highlight; the avatar rect
	 * has no highlight.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		CGPoint _point = convertTouchToNodeSpace(event);
		
        if (CGRect.containsPoint(bt_login, _point))
        {
        	btn_start.setVisible(true);
        }
        else if (CGRect.containsPoint(bt_dailybonus, _point))
        {
        	btn_bonus.setVisible(true);
        }
        else if (CGRect.containsPoint(bt_option, _point))
        {
	    	btn_option.setVisible(true);
        }
        else if (CGRect.containsPoint(bt_help, _point))
        {
	    	btn_help.setVisible(true);
        }
		
        return super.ccTouchesBegan(event);
	}

	private Uri getTempUri() {
		
		return Uri.fromFile(getTempFile());
	}
	
	/**
	 * Each call deletes any existing file of that name in the app cache and creates a new empty
	 * one; if creation throws, the stack trace is printed and the File object is still returned.
	 */
	private File getTempFile() {
		
		File file = new File(CayliBaccarat.activity.getCacheDir(), TEMP_PHOTO_FILE);
		
		if (file.exists()) {
			
			file.delete();
		}
		
		try {
			
			file.createNewFile();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
		return file;
	}

	/**
	 * Exactly one highlight is visible while the finger is over a button and none elsewhere, so
	 * sliding across buttons moves the highlight with it.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		
		CGPoint _point = convertTouchToNodeSpace(event);
        
        if (CGRect.containsPoint(bt_login, _point))
        {
        	btn_start.setVisible(true);
        	btn_bonus.setVisible(false);
	    	btn_option.setVisible(false);	    	
	    	btn_help.setVisible(false);
        }
        else if (CGRect.containsPoint(bt_dailybonus, _point))
        {
        	btn_start.setVisible(false);
        	btn_bonus.setVisible(true);
	    	btn_option.setVisible(false);	    	
	    	btn_help.setVisible(false);
        }
        else if (CGRect.containsPoint(bt_option, _point))
        {
        	btn_start.setVisible(false);
        	btn_bonus.setVisible(false);
	    	btn_option.setVisible(true);	    	
	    	btn_help.setVisible(false);
	    
        }
        else if (CGRect.containsPoint(bt_help, _point))
        {
        	btn_start.setVisible(false);
        	btn_bonus.setVisible(false);
	    	btn_option.setVisible(false);	    	
	    	btn_help.setVisible(true);
        }
        else
        {
        	btn_start.setVisible(false);
        	btn_bonus.setVisible(false);
	    	btn_option.setVisible(false);	    	
	    	btn_help.setVisible(false);        	
        }
         
        return super.ccTouchesMoved(event);
	}
	
	/**
	 * Acts on the rect where the finger lifts, not where it went down; all highlights are hidden
	 * afterwards whatever was hit.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		CGPoint _point = convertTouchToNodeSpace(event);
		
		if (CGRect.containsPoint(bt_login, _point))
        {
            myBaccarat.playEffect(CayliBaccaratManager.EffectType.SFX_BUTTON);
            CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.2f, CayGameScene.scene()));
        }
		else if (CGRect.containsPoint(bt_dailybonus, _point))
        {
            myBaccarat.playEffect(CayliBaccaratManager.EffectType.SFX_BUTTON);
            
            // 86,400,000 ms is 24 hours after the last recorded login.
            Date date_comp1 = new Date(myBaccarat.date_last_login.getTime() + 86400000);
        	myBaccarat.date_now = new Date();
        	Log.d("date_now", myBaccarat.date_now.toString());
    		Log.d("date_last_login", myBaccarat.date_last_login.toString());
    		Log.d("date_next", date_comp1.toString());
            
        	// Refused only with a nonzero streak and now strictly between the last login and 24
        	// hours later; e.g. last login 10:00 and now 18:00 the same day gives the alert, while
        	// 11:00 the next day opens the bonus scene. A zero streak always opens it.
        	if (!(myBaccarat.continous_logins == 0) && myBaccarat.date_last_login.before(myBaccarat.date_now) && 
            		myBaccarat.date_now.before(date_comp1) && myBaccarat.date_now.after(myBaccarat.date_last_login))
            {
                CayliBaccarat.activity.alert("Whoops", "You have only one chance to get bonus for a day");
            }
            else
            {
            	CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.2f, CayDailyBonusScene.scene()));
            }
        }
		else if (CGRect.containsPoint(bt_option, _point))
        {
            myBaccarat.playEffect(CayliBaccaratManager.EffectType.SFX_BUTTON);
            CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.2f, CayOptionScene.scene()));
       }
		else if (CGRect.containsPoint(bt_help, _point))
        {
            myBaccarat.playEffect(CayliBaccaratManager.EffectType.SFX_BUTTON);
            CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.2f, CayHelpScene.scene()));
        }
		else if (CGRect.containsPoint(bt_avatar, _point))
        {
            myBaccarat.playEffect(CayliBaccaratManager.EffectType.SFX_BUTTON);  
        	// Asks the system picker for a 1:1 crop scaled to 120x120 and returned as data; the
        	// result comes back to the hosting activity with request code 101.
        	Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        	photoPickerIntent.setType("image/*");
        	photoPickerIntent.putExtra("crop", "true");
        	photoPickerIntent.putExtra("aspectX", 1);
        	photoPickerIntent.putExtra("aspectY", 1);
        	photoPickerIntent.putExtra("outputX", 120);
        	photoPickerIntent.putExtra("outputY", 120);
        	photoPickerIntent.putExtra("return-data", true);
        	photoPickerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        	CCDirector.sharedDirector().getActivity().startActivityForResult(photoPickerIntent, 101);
       }
		
		btn_start.setVisible(false);
		btn_bonus.setVisible(false);
    	btn_option.setVisible(false);    	
    	btn_help.setVisible(false);
    	
    	return super.ccTouchesEnded(event);
	}
	
	protected void initBG() {
		
		myBaccarat.playSound(CayliBaccaratManager.SoundType.BGM_MENU);
		
		//button area
		bt_login = CGRect.make(597, 443, 278, 70);
		bt_dailybonus = CGRect.make(608, 350, 260, 69);
		bt_option = CGRect.make(620, 220, 110, 60);
		bt_help = CGRect.make(740, 220, 110, 60);
		bt_avatar = CGRect.make(20, 250, 120, 120);
		
		btn_start	= CCSprite.sprite("images/start.png");
		btn_bonus	= CCSprite.sprite("images/bonus.png");
		btn_option	= CCSprite.sprite("images/option.png");
		btn_help	= CCSprite.sprite("images/help.png");		
		
		CCSprite spBG = CCSprite.sprite("images/menuscene.png");
		spBG.setPosition(0, 0);
		spBG.setAnchorPoint(0, 0);
		this.addChild(spBG);
		
		//user_image
        myBaccarat.LoadUserImg("userimg");
        // The manager keeps a single avatar sprite; it is reloaded and added to this layer each
        // time the menu is built.
        myBaccarat.userimg.setPosition(25, 278);
        myBaccarat.userimg.setAnchorPoint(0, 0);
        this.addChild(myBaccarat.userimg);        		
		
		btn_start.setAnchorPoint(0, 0);		
		btn_start.setPosition(597, 443);		
		this.addChild(btn_start);		
		btn_start.setVisible(false);
		
		btn_bonus.setAnchorPoint(0, 0);		
		btn_bonus.setPosition(597, 348);		
		this.addChild(btn_bonus);		
		btn_bonus.setVisible(false);		
		
		btn_option.setAnchorPoint(0, 0);		
		btn_option.setPosition(620, 220);		
		this.addChild(btn_option);		
		btn_option.setVisible(false);		
		
		btn_help.setAnchorPoint(0, 0);		
		btn_help.setPosition(742, 220);		
		this.addChild(btn_help);		
		btn_help.setVisible(false);
		
		this.setIsTouchEnabled(true);		
		
		int total = CayliBaccarat.getTotalChip();
    	int level;
    	// Chip thresholds give levels 1 to 6; e.g. 150,000 chips is not below 100,000 but is below
    	// 200,000, so level 2, and 2,000,000 or more is level 6.
    	if(total < 100000) 
    	{
    		level = 1;
    	}
    	else if(total < 200000) 
    	{
    		level = 2;
    	}
    	else if(total < 500000) 
    	{
    		level = 3;
    	}
    	else if(total < 1000000) 
    	{
    		level = 4;
    	}
    	else if(total < 2000000) 
    	{
    		level = 5;
    	}
    	else 
    	{
    		level = 6;
    	}		
    	
    	// Stored on the shared manager so other scenes can read the level computed here.
    	myBaccarat.current_level = level;
    	
    	//level
		CCLabel lb_level = CCLabel.makeLabel(String.format("Lv.%d", level), "Arial", 24);
		lb_level.setColor(ccColor3B.ccc3(73, 167, 204));
		lb_level.setAnchorPoint(0, 0.5f);
		lb_level.setPosition(220, 370);
		this.addChild(lb_level);
		
		//chip
        CCLabelAtlas chips = CCLabelAtlas.label(String.format("%d", total), "images/scorepercentage.png", 15, 17, '0');  
        chips.setPosition(220, 300);
        chips.setAnchorPoint(0, 0.5f);
        this.addChild(chips);
        
        String strBackBtnN ="images/back_hover.png";
		String strBackBtnD = "images/back_hover_h.png";
		// The last argument names the method to call on tap, so BackToGameChooseScene and
		// GoToShopScene must stay public with these exact names and one Object parameter.
		backbtn = CCMenuItemImage.item(strBackBtnN,strBackBtnD,this,"BackToGameChooseScene");
		backbtn.setPosition(60,600);
		
		shopbtn = CCMenuItemImage.item("images/shop.png", "images/shop_hover.png", this, "GoToShopScene");
		shopbtn.setPosition(900, 600);
		
		CCMenu menu = CCMenu.menu(backbtn, shopbtn);
		// The menu sits at the origin, so the items' positions are plain layer coordinates.
		menu.setPosition(CGPoint.zero());
		this.addChild(menu);
	}

	public void BackToGameChooseScene(Object sender)
	{
		myBaccarat.playEffect(CayliBaccaratManager.EffectType.SFX_BUTTON);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, CayChooseGameScene.scene()));
	}
	
	public void GoToShopScene(Object sender)
	{
		myBaccarat.playEffect(CayliBaccaratManager.EffectType.SFX_BUTTON);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.2f, CcayShop.scene()));
	}
	
	/**
	 * The file name getTempFile creates in the app cache directory.
	 */
	private static final String TEMP_PHOTO_FILE = "temporary_holder.jpg";
}
