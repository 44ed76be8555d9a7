/*
 * Builds the coin shop scene: a background, a back button and three buy buttons, wired to Google
 * Play in-app billing through the activity's billing service. While the screen is built, it asks
 * the service for details of the three coin packs. Each buy button asks the service for a purchase
 * intent and launches it from the activity. Every billing step is skipped when the activity has no
 * service bound, so the buttons then only play a sound.
 */
package com.AlleRex.CyBaccarat.scene;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MotionEvent;

import com.AlleRex.CyBaccarat.CayliBaccarat;
import com.AlleRex.CyBaccarat.CayliBaccaratManager;
import com.AlleRex.CyBaccarat.CayliBaccaratManager.EffectType;

import java.util.ArrayList;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.json.JSONException;
import org.json.JSONObject;

public class CcayShop extends CayLandscapeScene{

	private CCMenuItem backbtn;
	private CCMenuItem buy1, buy2, buy3;
	
	/**
	 * Wraps a new shop layer in a scene so the director can switch to it.
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();

		CayLandscapeScene layer = new CcayShop();
		scene.addChild(layer);

		return scene;
	}
	
	private CcayShop() {
		initBG();
	}
	
	protected void initBG() {
		CCSprite logoBG = CCSprite.sprite("images/shopBG.png");
		logoBG.setPosition(0, 0);
		logoBG.setAnchorPoint(0, 0);
		this.addChild(logoBG);
				
		String strBackBtnN = "images/back_hover.png";
		String strBackBtnD = "images/back_hover_h.png";

		// Menu callbacks are resolved by method name on this object, so the strings must match the
		// public methods below.
		backbtn = CCMenuItemImage.item(strBackBtnN, strBackBtnD, this, "BackToMenuScene");
		backbtn.setPosition(60, 600);

		String buy = "images/buy.png";
		String buy_h = "images/buy_hover.png";
		
		buy1 = CCMenuItemImage.item(buy, buy_h, this, "BuyPack1");
		buy1.setPosition(832, 452);
		buy2 = CCMenuItemImage.item(buy, buy_h, this, "BuyPack2");
		buy2.setPosition(832, 332);
		buy3 = CCMenuItemImage.item(buy, buy_h, this, "BuyPack3");
		buy3.setPosition(832, 212);

		CCMenu menu = CCMenu.menu(backbtn, buy1, buy2, buy3);
		// Placing the menu at zero makes the item positions read as scene coordinates.
		menu.setPosition(CGPoint.zero());
		this.addChild(menu);

		
		// Init Inapp
		if (CayliBaccarat.activity.mService != null) {
			ArrayList<String> skuList = new ArrayList<String>();
			skuList.add("CoinPack1");
			skuList.add("CoinPack2");
			skuList.add("CoinPack3");
			
			Bundle querySkus = new Bundle();		
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
			
			Bundle skuDetails;
			int response;
			
			try {
				// Calls billing API version 3 for "inapp" products; the product IDs in skuList
				// must match the ones the buy buttons request.
				skuDetails = CayliBaccarat.activity.mService.getSkuDetails(3, CayliBaccarat.activity.getPackageName(), "inapp", querySkus);
				
				response = skuDetails.getInt("RESPONSE_CODE");
				
				// Response code 0 is the billing success code; on any other code, the details are
				// ignored.
				if (response == 0) {
					ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
									
					for (String thisResponse : responseList) {
						// Each entry is parsed on its own, so one malformed JSON entry does not
						// stop the rest from being read.
						try {
							JSONObject object = new JSONObject(thisResponse);
							String sku = object.getString("productId");
							String price = object.getString("price");
							if (sku.equals("CoinPack1")) {
								
							}
							else if (sku.equals("CoinPack2")) {
								
							}
							else if (sku.equals("CoinPack3")) {
								
							}
						}
						catch(JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			catch(RemoteException e)
			{
				e.printStackTrace();
			}
		}
		
		this.setIsTouchEnabled(true);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return super.ccTouchesEnded(event);
	}

	public void BackToMenuScene(Object sender) {

		CayliBaccaratManager.sharedBaccaratManager().playEffect(EffectType.SFX_BUTTON);

		// Returns to the menu with a half-second fade.
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, CayMenuScene.scene()));
	}
	
	/**
	 * The three buy handlers differ only in the product ID they request.
	 */
	public void BuyPack1(Object sender) {
		CayliBaccaratManager.sharedBaccaratManager().playEffect(EffectType.SFX_BUTTON);

		if (CayliBaccarat.activity.mService != null) {
			Bundle buyIntentBundle;

			try {				
				buyIntentBundle = CayliBaccarat.activity.mService.getBuyIntent(3,
						CayliBaccarat.activity.getPackageName(), "CoinPack1", "inapp", "Your Payload String");
		
				// The purchase flow's PendingIntent travels in the result bundle under the key
				// "BUY_INTENT".
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
		
				// The purchase result comes back to the activity's onActivityResult under request
				// code 1001, not to this scene.
				CayliBaccarat.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 
						0, 0, 0);
				
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (SendIntentException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void BuyPack2(Object sender) {
		CayliBaccaratManager.sharedBaccaratManager().playEffect(EffectType.SFX_BUTTON);

		if (CayliBaccarat.activity.mService != null) {
			Bundle buyIntentBundle;

			try {				
				buyIntentBundle = CayliBaccarat.activity.mService.getBuyIntent(3,
						CayliBaccarat.activity.getPackageName(), "CoinPack2", "inapp", "Your Payload String");
		
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
		
				CayliBaccarat.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 
						0, 0, 0);
				
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (SendIntentException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void BuyPack3(Object sender) {
		CayliBaccaratManager.sharedBaccaratManager().playEffect(EffectType.SFX_BUTTON);

		if (CayliBaccarat.activity.mService != null) {
			Bundle buyIntentBundle;

			try {				
				buyIntentBundle = CayliBaccarat.activity.mService.getBuyIntent(3,
						CayliBaccarat.activity.getPackageName(), "CoinPack3", "inapp", "Your Payload String");
		
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
		
				CayliBaccarat.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 
						0, 0, 0);
				
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (SendIntentException e) {
				e.printStackTrace();
			}
		}
	}
}
