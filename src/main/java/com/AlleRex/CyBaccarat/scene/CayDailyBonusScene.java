/*
 * On entry, compares the stored last-login time with the current time to decide whether a daily
 * bonus is due. A grant updates the streak count and last-login time, passes the amount to
 * setTotalChip and saves preferences. The layer then shows the background, the streak and bonus
 * labels, and up to seven markers, one per streak day. Releasing any touch fades to the menu scene
 * in 0.5 s.
 */
package com.AlleRex.CyBaccarat.scene;

import android.util.Log;
import android.view.MotionEvent;

import com.AlleRex.CyBaccarat.CayliBaccarat;
import com.AlleRex.CyBaccarat.CayliBaccaratManager;

import java.util.Date;
import java.util.Random;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.ccColor3B;

public class CayDailyBonusScene extends CayLandscapeScene {

	private CayliBaccaratManager myBaccarat;
	private int bonus_chips;
	private final int pos_x = 90, pos_y = 330, xInterval = 129;
	
	private CayDailyBonusScene() {
		initBG();
	}
	
	public static CCScene scene() {
		final CCScene scene = CCScene.node();
		final CayDailyBonusScene layer = new CayDailyBonusScene();
		scene.addChild(layer);
		return scene;
	}

	protected void initBG() {
		myBaccarat = CayliBaccaratManager.sharedBaccaratManager();
        setIsTouchEnabled(true);
        bonus_chips = 0;
        // The bonus window opens 24 h after the last login (date_comp1) and closes at 48 h
        // (date_comp2).
        Date date_comp1 = new Date(myBaccarat.date_last_login.getTime()+24*3600*1000); 
        Date date_comp2 = new Date(date_comp1.getTime()+24*3600*1000); 
        myBaccarat.date_now = new Date();
        Log.d("date_now", myBaccarat.date_now.toString());
        Log.d("date_last_login", myBaccarat.date_last_login.toString());
        Log.d("date_next", date_comp1.toString());
        final Random rand = new Random();
        // nextInt(20) gives 0 to 19, so the base bonus ranges from 1000 to 1950 in steps of 50.
        int daily_bonus = rand.nextInt(20) * 50 + 1000;
        // A zero streak means no bonus has been granted before: the streak becomes 1 and the bonus
        // equals the base amount.
        if(myBaccarat.continous_logins == 0) {
        	myBaccarat.continous_logins++;
        	bonus_chips = myBaccarat.continous_logins * daily_bonus;
        	myBaccarat.date_last_login = myBaccarat.date_now;
        	CayliBaccarat.setTotalChip(bonus_chips);
        	myBaccarat.savePreferences();
        }
        else if(myBaccarat.date_now.after(date_comp1) && myBaccarat.date_now.before(date_comp2)) {
        	myBaccarat.date_last_login = myBaccarat.date_now;
        	myBaccarat.continous_logins++;
        	if(myBaccarat.continous_logins > 7)
        		myBaccarat.continous_logins = 7;
        	bonus_chips = myBaccarat.continous_logins * daily_bonus;
        	CayliBaccarat.setTotalChip(bonus_chips);
        	myBaccarat.savePreferences();
        }
        else if(myBaccarat.date_now.after(date_comp2)) {
        	myBaccarat.continous_logins = 1;
        	bonus_chips = myBaccarat.continous_logins * daily_bonus;
        	myBaccarat.date_last_login = myBaccarat.date_now;
        	CayliBaccarat.setTotalChip(bonus_chips);
        	myBaccarat.savePreferences();
        }
        // bonus_chips is what a branch above granted, 0 when none ran; only a grant shows the alert.
        final CaylAlertBox alert1 = new CaylAlertBox("Congratulations!", String.format("You've won %d chips", bonus_chips));
        if(bonus_chips > 0)
        	this.addChild(alert1, 1000);
        final CCSprite bonusBG = CCSprite.sprite("images/dailybonus.png");
        bonusBG.setPosition(480, 320);
        this.addChild(bonusBG);
        final CCLabel lb_days = CCLabel.makeLabel(String.format("%d", myBaccarat.continous_logins), "Arial", 28);
		lb_days.setColor(ccColor3B.ccc3(255, 222, 0));
        lb_days.setPosition(520, 525);
        this.addChild(lb_days);
        final CCLabel lb_bonuschips = CCLabel.makeLabel(String.format("%d", bonus_chips), "Arial", 28);
        lb_bonuschips.setColor(ccColor3B.ccc3(255, 222, 0));
        lb_bonuschips.setPosition(520, 475);
        this.addChild(lb_bonuschips);
        final CCSprite[] bonus_visit = new CCSprite[7];
        for(int i = 0; i < bonus_visit.length; i++) {
        	bonus_visit[i] = CCSprite.sprite("images/bonus_visit.png");
        	bonus_visit[i].setPosition(pos_x + i * xInterval, pos_y);
        	this.addChild(bonus_visit[i]);
        	// Markers with an index below the streak are shown. For example, a streak of 4 shows
        	// the markers at x=90, 219, 348 and 477. The cap of 7 matches the array length.
        	if(i < myBaccarat.continous_logins)
        		bonus_visit[i].setVisible(true);
        	else
        		bonus_visit[i].setVisible(false);
        }
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, CayMenuScene.scene()));
		return super.ccTouchesEnded(event);
	}
}
