/*
 * Runs one baccarat table as a cocos2d layer. A one-second countdown keeps betting open while the
 * user drags chips from a rack onto five betting areas, and computer seats place their own bets.
 * When the countdown ends, cards are dealt and the hand is settled, then the next round is
 * scheduled. Touch handlers keep movable_chips, the my* per-area sums and the CayliBaccarat
 * balance in step as chips are dropped, rebet or doubled. Dealing is a chain of callbacks:
 * dealCards starts CallFuncdrawCardAnimation, each card animation names the next step, the
 * third-card methods decide further draws and CFfinalStep pays out. CFfinalStep schedules
 * initGame, which clears the card layer and restarts the countdown, so rounds repeat until the
 * balance drops under 100.
 */
package com.AlleRex.CyBaccarat.scene;

import android.view.MotionEvent;

import com.AlleRex.CyBaccarat.CayliBaccarat;
import com.AlleRex.CyBaccarat.CayliBaccaratManager;
import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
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

/**
 * Several public methods are reached only by name through string selectors (the menu item,
 * CCCallFuncN, move_card callbacks and schedule), so their names and parameter types must keep
 * matching those strings.
 */
public class CayGameScene extends CayLandscapeScene{
	
	/**
	 * Countdown value for the betting phase. It is static, so every instance of this scene shares
	 * it; initBG sets it to 18 before the first tick.
	 */
	private static int countDown = 23;
	
	private CCSprite sp_ppt, sp_bpt;
	private CCSprite bt_deal, bt_rebets, bt_dou_bets;
	private CayCCChip chip1, chip2, chip3, chip4, chip5;
	private CayCCChip mov_chip1, mov_chip2, mov_chip3, mov_chip4, mov_chip5;
	private CCSprite spbetdown;
	private boolean _clicked_bt;
	/**
	 * User chips placed this round, in drop order. The last element is the chip being dragged, and
	 * moveChip, setPBPair and checkDraggingPos all reach it through index size()-1.
	 */
	private ArrayList<CayCCChip> movable_chips;
	/**
	 * Last round's chip list, taken in CFfinalStep. Rebet builds its copies from it, and because
	 * it is a separate list, clearing movable_chips leaves it intact.
	 */
	private ArrayList<CayCCChip> pre_movable_chips;
	private CGRect _player_rect, _banker_rect, _ppair_rect, _bpair_rect, _tie_rect;
	/**
	 * array_score gets one entry per settled round (1 player, 2 banker, 3 tie), and its size
	 * places the next road marker. array_card holds the four initial card points in deal order:
	 * two player cards, then two banker cards.
	 */
	private ArrayList<Integer> array_score, array_card;
	private ArrayList<CayCard> array_cardsprite;
	/**
	 * Counts initial cards dealt, from 0 to 4; at 4, CallFuncdrawCardAnimation stops dealing and
	 * moves on to the natural check.
	 */
	private int card_no = 0;
	private boolean player_third_card = false;
	private CGPoint _old_touchLocation;
	/**
	 * The main side (1 player, 2 banker) on which the user first released a touch this round, or
	 * -1. Once it is set, chips dropped on the opposite main area are rejected.
	 */
	private int _p_or_b = -1;
	private int pre_p_or_b = -1;
	
	private CCMenuItem backbtn;
	
	private CCSprite bBrect, bBPrect, bPrect, bPPrect, bTrect;
	private CCSprite gBrect, gBPrect, gPrect, gPPrect, gTrect;
	private CCSprite player_avatar;
	private CCLabelAtlas lb_score, lb_count;
	private CCLabel lb_winstr, lb_leftcards;
	private CCLabelAtlas lb_player, lb_banker, lb_ppair, lb_bpair, lb_tie;
	private CCLabelAtlas lb_myplayer, lb_mybanker, lb_myppair, lb_mybpair, lb_mytie;
	/**
	 * True from pressing a rack chip until its release is handled; it gates both moving and
	 * settling the newest chip.
	 */
	private boolean chips_draging = false;
	private ArrayList<Integer>mCards = new ArrayList<Integer>();
	private ArrayList<CayPlayer>players = new ArrayList<CayPlayer>();
	
	private int current_bets = 0;
	/**
	 * Sum of every chip staked in the last settled round, won or lost; initGame offers rebet only
	 * if the balance still covers it.
	 */
	private int last_bets = 0;
	private boolean rebet_avail;
	private boolean doublebet_avail;
	private CCLayer score_layer;
	private CCLayer card_layer;
	
	/**
	 * The user's own stake per area (player, banker, tie, player pair, banker pair). These sums
	 * are rebuilt from movable_chips after each change and shown below the table-wide totals.
	 */
	int mypv = 0;
	int mybv = 0;
	int mytv = 0;
	int myppv = 0;
	int mybpv = 0;
	
	/**
	 * True only while the countdown runs; outside that time the touch handlers ignore rack presses
	 * and the rebet and double buttons.
	 */
	private boolean bet_avail = false;
	
	private CayliBaccaratManager myBaccarat;
	
	/**
	 * The human seat, also stored as players.get(0). Its bet is the running sum of chips charged
	 * this round.
	 */
	private CayPlayer me;
	
	/**
	 * The constructor is protected, so the scene is built through scene(). myBaccarat must be set
	 * before initBG runs, because createPlayers reads the user image from it.
	 */
	protected CayGameScene() {
		super();
		
		myBaccarat = CayliBaccaratManager.sharedBaccaratManager();
		myBaccarat.playSound(CayliBaccaratManager.SoundType.BGM_GAME);
		this.setIsTouchEnabled(true);
	    initBG();
	}

	/**
	 * Current hand totals, kept in 0..9 by the modulo-10 steps in the deal methods.
	 */
	public int getPlayer(){ return player; }
	public int getBanker(){ return banker; }
	
	private int player = 0;
	private int banker = 0;
	
	/**
	 * Shows an interstitial ad, then wraps a new game layer in a fresh scene for the director.
	 */
	public static CCScene scene() {
		Chartboost.sharedChartboost().showInterstitial();
		CCScene scene = CCScene.node();
		CayGameScene layer = new CayGameScene();
		scene.addChild(layer);
		return scene;
	}
	
	/**
	 * Creates sprites for the five chip images at the rack positions used in initBG: x from 310 to
	 * 590 in steps of 70, with the top-left anchor at y 140.
	 */
	private void drawchipsBG()
	{
		CCSprite chip;
		for( int i=0; i<5; i++)
		{
			chip = CCSprite.sprite("images/" + String.format("chips/chip%d.png", i + 1));
			
			chip.setAnchorPoint(0, 1);
			chip.setPosition(CGPoint.make(310 + i * 70, 140));
		}
	}
	
	/**
	 * Builds the table nodes, sets the fixed betting rectangles used for hit tests, creates the
	 * players and starts the countdown. card_layer is added at z 3 with tag 2, so cards and chips
	 * draw above the table. initGame empties card_layer, so anything placed on it here that must
	 * last between rounds has to be re-added there.
	 */
	private void initBG() {
		
		_clicked_bt = false;
		
		CCSprite bg = CCSprite.sprite("images/table.png");
		bg.setAnchorPoint(0f, 0f);
		bg.setPosition(0, 0);
		this.addChild(bg);
		
		card_layer = CCLayer.node();
		this.addChild(card_layer, 3, 2);
		
		score_layer = CCLayer.node();
		this.addChild(score_layer);
		
		// Atlas labels map each character to a 15x17 glyph, starting at '0', so they can show
		// digits only; the area labels below start with empty strings.
		lb_score = CCLabelAtlas.label(String.format("%d",CayliBaccarat.getTotalChip()),  "images/scorepercentage.png", 15, 17, '0');
		lb_score.setPosition(CGPoint.ccp(425, 170));
		this.addChild(lb_score);
		
		// Placeholder text; the startGame call at the end of this method replaces it with 18
		// straight away.
		lb_count = CCLabelAtlas.label("20",  "images/timeno.png", 22, 27, '0');
		lb_count.setPosition(760, 305);
		this.addChild(lb_count);
		
		CCSprite redChip = CCSprite.sprite("images/red_chip.png");
		redChip.setAnchorPoint(0, 1);
		redChip.setScale(0.6f);
		redChip.setPosition(400, 190);
		this.addChild(redChip);
		
		// mCards is still empty here, so this shows 0 until the first deal fills the deck.
		lb_leftcards = CCLabel.makeLabel(String.format("%d", mCards.size()),  "Arial", 11);
		lb_leftcards.setAnchorPoint(0, 1);
		lb_leftcards.setColor(ccColor3B.ccWHITE);
		lb_leftcards.setPosition(CGPoint.make(780, 375));
		this.addChild(lb_leftcards);
	
		movable_chips = new ArrayList<CayCCChip>();
		pre_movable_chips = new ArrayList<CayCCChip>();
		// Hit rectangles in layer coordinates (x, y, width, height); for example, the player area
		// spans x 229..355 and y 220..328. Every area test checks them in the same order (player,
		// banker, tie, player pair, banker pair), so the first match wins.
		_player_rect = CGRect.make(229, 220, 126, 108);
		_banker_rect = CGRect.make(612, 220, 126, 108);
		_ppair_rect = CGRect.make(369, 223, 107, 83);
		_bpair_rect = CGRect.make(488, 223, 107, 83);
		_tie_rect = CGRect.make(365, 319, 235, 87);
		array_score = new ArrayList<Integer>();
		array_card = new ArrayList<Integer>();
		array_cardsprite = new ArrayList<CayCard>();
		
		// Rack chips stay in place. Pressing one spawns a small draggable chip whose value
		// adding_chips computes from the rack index, matching the values given here: 100, 1000,
		// 10000, 100000, 1000000.
		chip1 = new CayCCChip("images/chips/chip1.png", 100);
		chip1.setAnchorPoint(0, 1);
		chip1.setPosition(CGPoint.make(310, 140));
		addChild(chip1, 1);
		mov_chip1 = new CayCCChip("images/chips/schip1.png", 100);
		mov_chip1.setScale(0.3f);
		mov_chip1.setAnchorPoint(0.5f, 0.5f);
		
		chip2 = new CayCCChip("images/chips/chip2.png", 1000);
		chip2.setAnchorPoint(0, 1);
		chip2.setPosition(CGPoint.make(380, 140));
		addChild(chip2, 1);
		mov_chip2 = new CayCCChip("images/chips/schip2.png", 1000);
		mov_chip2.setAnchorPoint(0.5f, 0.5f);
		
		chip3 = new CayCCChip("images/chips/chip3.png", 10000);
		chip3.setAnchorPoint(0, 1);
		chip3.setPosition(CGPoint.make(450, 140));
		addChild(chip3, 1);
		mov_chip3 = new CayCCChip("images/chips/schip3.png", 10000);
		mov_chip3.setAnchorPoint(0.5f, 0.5f);
		
		chip4 = new CayCCChip("images/chips/chip4.png", 100000);
		chip4.setAnchorPoint(0, 1);
		chip4.setPosition(CGPoint.make(520, 140));
		addChild(chip4, 1);
		mov_chip4 = new CayCCChip("images/chips/schip4.png", 100000);
		mov_chip4.setAnchorPoint(0.5f, 0.5f);
		
		chip5 = new CayCCChip("images/chips/chip5.png", 1000000);
		chip5.setAnchorPoint(0, 1);
		chip5.setPosition(CGPoint.make(590, 140));
		addChild(chip5, 1);
		mov_chip5 = new CayCCChip("images/chips/schip5.png", 1000000);
		mov_chip5.setAnchorPoint(0.5f, 0.5f);
		
		bt_deal = CCSprite.sprite("images/deal.png");
		bt_deal.setAnchorPoint(CGPoint.make(0, 1));
		bt_deal.setPosition(320, 70);
		
		bt_rebets = CCSprite.sprite("images/rebets.png");
		bt_rebets.setAnchorPoint(CGPoint.make(0, 1));
		bt_rebets.setPosition(450, 70);
		addChild(bt_rebets);
		
		bt_dou_bets = CCSprite.sprite("images/doublebets.png");
		bt_dou_bets.setAnchorPoint(CGPoint.make(0, 1));
		bt_dou_bets.setPosition(580, 70);
		addChild(bt_dou_bets);
		
		// Runs after card_layer exists, because each CayPlayer is given that layer.
		createPlayers();
		
		lb_player = CCLabelAtlas.label("",  "images/scorepercentage.png", 15, 17, '0');
		lb_player.setPosition(290, 323);
		card_layer.addChild(lb_player,15);
		
		lb_banker = CCLabelAtlas.label("",  "images/scorepercentage.png", 15, 17, '0');
		lb_banker.setPosition(665, 323);
		card_layer.addChild(lb_banker,15);
		
		lb_ppair = CCLabelAtlas.label("",  "images/scorepercentage.png", 15, 17, '0');
		lb_ppair.setPosition(405, 300);
		card_layer.addChild(lb_ppair,15);
		
		lb_bpair = CCLabelAtlas.label("",  "images/scorepercentage.png", 15, 17, '0');
		lb_bpair.setPosition(522, 300);
		card_layer.addChild(lb_bpair,15);
		
		lb_tie = CCLabelAtlas.label("",  "images/scorepercentage.png", 15, 17, '0');
		lb_tie.setPosition(465, 395);
		card_layer.addChild(lb_tie,15);
		
		// The my* labels start at the same spots as the table totals; scoresOnEachRect and
		// showplayerscoresOnEachRect later move them down to y 230 or 325.
		lb_myplayer = CCLabelAtlas.label("",  "images/scorepercentage.png", 15, 17, '0');
		lb_myplayer.setPosition(290, 323);
		card_layer.addChild(lb_myplayer,15);
		
		lb_mybanker = CCLabelAtlas.label("",  "images/scorepercentage.png", 15, 17, '0');
		lb_mybanker.setPosition(665, 323);
		card_layer.addChild(lb_mybanker,15);
		
		lb_myppair = CCLabelAtlas.label("",  "images/scorepercentage.png", 15, 17, '0');
		lb_myppair.setPosition(405, 300);
		card_layer.addChild(lb_myppair,15);
		
		lb_mybpair = CCLabelAtlas.label("",  "images/scorepercentage.png", 15, 17, '0');
		lb_mybpair.setPosition(522, 300);
		card_layer.addChild(lb_mybpair,15);
		
		lb_mytie = CCLabelAtlas.label("",  "images/scorepercentage.png", 15, 17, '0');
		lb_mytie.setPosition(465, 395);
		card_layer.addChild(lb_mytie,15);
		
		lb_myplayer.setVisible(false);
		lb_mybanker.setVisible(false);
		lb_myppair.setVisible(false);
		lb_mybpair.setVisible(false);
		lb_mytie.setVisible(false);
		
		// Banner shown while betting is open. It lives on card_layer, so initGame re-adds it after
		// clearing that layer.
		spbetdown = CCSprite.sprite("images/betdown.png");
		spbetdown.setAnchorPoint(0.5f, 0.5f);
		spbetdown.setPosition(477,  455);
		card_layer.addChild(spbetdown);
		betDownHighLight();
		
		spbetdown.setVisible(true);
		
		
		// The b* rectangles mark losing areas and the g* rectangles mark winning ones. All start
		// hidden; CFfinalStep shows one of each pair per area, and setVisibleRects(false) hides
		// them again in initGame.
		bPrect = CCSprite.sprite("images/rect/prect_b.png");
		bPrect.setAnchorPoint(0f, 0f);
		bPrect.setPosition(224, 220);
		
		bBrect = CCSprite.sprite("images/rect/prect_b.png");
		bBrect.setAnchorPoint(0f, 0f);
		bBrect.setPosition(607, 220);
		
		bPPrect = CCSprite.sprite("images/rect/pprect_b.png");
		bPPrect.setAnchorPoint(0f, 0f);
		bPPrect.setPosition(364, 220);
		
		bBPrect = CCSprite.sprite("images/rect/pprect_b.png");
		bBPrect.setAnchorPoint(0f, 0f);
		bBPrect.setPosition(484, 220);
		
		bTrect = CCSprite.sprite("images/rect/trect_b.png");
		bTrect.setAnchorPoint(0f, 0f);
		bTrect.setPosition(363, 317);
		
		addChild(bPrect);
		addChild(bBrect);
		addChild(bPPrect);
		addChild(bBPrect);
		addChild(bTrect);
		
		bPrect.setVisible(false);
		bBrect.setVisible(false);
		bPPrect.setVisible(false);
		bBPrect.setVisible(false);
		bTrect.setVisible(false);
		
		gPrect = CCSprite.sprite("images/rect/prect_player.png");
		gPrect.setAnchorPoint(0f, 0f);
		gPrect.setPosition(222, 218);
		
		gBrect = CCSprite.sprite("images/rect/prect_banker.png");
		gBrect.setAnchorPoint(0f, 0f);
		gBrect.setPosition(605, 218);
		
		gPPrect = CCSprite.sprite("images/rect/pprect_player.png");
		gPPrect.setAnchorPoint(0f, 0f);
		gPPrect.setPosition(362, 218);
		
		gBPrect = CCSprite.sprite("images/rect/pprect_banker.png");
		gBPrect.setAnchorPoint(0f, 0f);
		gBPrect.setPosition(482, 218);
		
		gTrect = CCSprite.sprite("images/rect/trect.png");
		gTrect.setAnchorPoint(0f, 0f);
		gTrect.setPosition(361, 315);
		
		addChild(gPrect);
		addChild(gBrect);
		addChild(gPPrect);
		addChild(gBPrect);
		addChild(gTrect);
		
		gPrect.setVisible(false);
		gBrect.setVisible(false);
		gPPrect.setVisible(false);
		gBPrect.setVisible(false);
		gTrect.setVisible(false);
		
		String strBackBtnN = "images/back_hover.png";
		String strBackBtnD = "images/back_hover_h.png";
		
		// The menu item calls BackToMenuScene by name on this layer, so that method must stay
		// public and take one Object parameter.
		backbtn = CCMenuItemImage.item(strBackBtnN, strBackBtnD, 
				this, "BackToMenuScene");
		backbtn.setPosition(60, 600);
		
		CCMenu menu = CCMenu.menu(backbtn);
		menu.setPosition(CGPoint.zero());
		this.addChild(menu);
		
		rebet_avail = false;
		doublebet_avail = false;
		
		// Starts round one: the direct call shows 18 at once, and the one-second schedule
		// continues the countdown.
		countDown = 18;
		startGame(1.f);
		schedule("startGame", 1.0f);
	}
	
	/**
	 * Target of the back button. It shows interstitial ads, plays the button sound and fades to
	 * the menu scene over 0.5 s.
	 */
	public void BackToMenuScene(Object sender)
	{
		Chartboost.sharedChartboost().showInterstitial();
		AppLovinInterstitialAd.show( CCDirector.sharedDirector().getActivity() );
		myBaccarat.playEffect(CayliBaccaratManager.EffectType.SFX_BUTTON);
		CCDirector.sharedDirector().replaceScene(
    			CCFadeTransition.transition(0.5f, CayMenuScene.scene()));
	}
	
	/**
	 * Called once, when betting closes. It sums stakes for the whole table. Each of the 14 seats
	 * adds its main bet through pbr (1 player, 2 banker, 3 tie) and its pair bet through pbpr (1
	 * player pair, 2 banker pair), and the user's chips add by their onWhich area (1 to 5). The
	 * totals go to the upper labels, and the my* sums kept by checkDraggingPos go to the lower
	 * ones.
	 */
	private void scoresOnEachRect()
	{
		int pv, bv, tv, ppv, bpv;
		pv = bv = tv = ppv = bpv = 0;
		
		for( int i = 0; i < 14; i++ ){
			
			switch(players.get(i).pbr)
			{
			case 1:	// player
				pv += players.get(i).getBet(); break;
			case 2:	// banker
				bv += players.get(i).getBet(); break;
			case 3:
				tv += players.get(i).getBet(); break;
			}
			
			switch(players.get(i).pbpr)
			{
			case 1:
				ppv += players.get(i).getPair(); break;
			case 2:
				bpv += players.get(i).getPair(); break;
			}
		}
		
		for( int i=0; i<movable_chips.size(); i++)
		{
			switch(movable_chips.get(i).getOnWhich()){

			case 1:	// player
				pv += movable_chips.get(i).getValue(); break;
			case 2:	// banker
				bv += movable_chips.get(i).getValue(); break;
			case 3:	// tie
				tv += movable_chips.get(i).getValue(); break;
			case 4:	// player pair
				ppv += movable_chips.get(i).getValue(); break;
			case 5:	// banker pair
				bpv += movable_chips.get(i).getValue(); break;
			}
		}
		
		lb_player.setVisible(true);
		lb_banker.setVisible(true);
		lb_tie.setVisible(true);
		lb_ppair.setVisible(true);
		lb_bpair.setVisible(true);
		
		lb_player.setString(String.format("%d",pv));
		lb_banker.setString(String.format("%d",bv));
		lb_tie.setString(String.format("%d",tv));
		lb_ppair.setString(String.format("%d",ppv));
		lb_bpair.setString(String.format("%d",bpv));
		
		// Centred anchors keep numbers of any length centred on each area; these positions differ
		// slightly from those set in initBG.
		lb_player.setAnchorPoint(0.5f, 0.5f);
		lb_player.setPosition(290, 323);
		lb_banker.setAnchorPoint(0.5f, 0.5f);
		lb_banker.setPosition(675, 323);
		lb_ppair.setAnchorPoint(0.5f, 0.5f);
		lb_ppair.setPosition(425,  300);
		lb_bpair.setAnchorPoint(0.5f, 0.5f);
		lb_bpair.setPosition(542, 300);
		lb_tie.setAnchorPoint(0.5f, 0.5f);
		lb_tie.setPosition(475, 398);
		
		lb_myplayer.setVisible(true);
		lb_mybanker.setVisible(true);
		lb_mytie.setVisible(true);
		lb_myppair.setVisible(true);
		lb_mybpair.setVisible(true);
		
		lb_myplayer.setString(String.format("%d",mypv));
		lb_mybanker.setString(String.format("%d",mybv));
		lb_mytie.setString(String.format("%d",mytv));
		lb_myppair.setString(String.format("%d",myppv));
		lb_mybpair.setString(String.format("%d",mybpv));
		
		lb_myplayer.setAnchorPoint(0.5f, 0.5f);
		lb_myplayer.setPosition(290, 230);
		lb_mybanker.setAnchorPoint(0.5f, 0.5f);
		lb_mybanker.setPosition(675, 230);
		lb_mytie.setAnchorPoint(0.5f, 0.5f);
		lb_mytie.setPosition(475, 325);
		lb_myppair.setAnchorPoint(0.5f, 0.5f);
		lb_myppair.setPosition(425, 230);
		lb_mybpair.setAnchorPoint(0.5f, 0.5f);
		lb_mybpair.setPosition(542, 230);
	}
	
	/**
	 * Refreshes the user's per-area labels after a drop, rebet or double. It turns on labels with
	 * nonzero sums but never hides one, so a label showing 0 keeps whatever visibility it had;
	 * CFRemoveCards hides them all between rounds.
	 */
	private void showplayerscoresOnEachRect()
	{
		if( mypv != 0 )
		{
			lb_myplayer.setVisible(true);
		}
		if( mybv != 0 )
		{
			lb_mybanker.setVisible(true);
		}
		if( mytv != 0 )
		{
			lb_mytie.setVisible(true);
		}
		if( myppv != 0 )
		{
			lb_myppair.setVisible(true);
		}
		if( mybpv != 0 )
		{
			lb_mybpair.setVisible(true);
		}
		lb_myplayer.setString(String.format("%d",mypv));
		lb_mybanker.setString(String.format("%d",mybv));
		lb_mytie.setString(String.format("%d",mytv));
		lb_myppair.setString(String.format("%d",myppv));
		lb_mybpair.setString(String.format("%d",mybpv));
		
		lb_myplayer.setAnchorPoint(0.5f, 0.5f);
		lb_myplayer.setPosition(290, 230);
		lb_mybanker.setAnchorPoint(0.5f, 0.5f);
		lb_mybanker.setPosition(675, 230);
		lb_mytie.setAnchorPoint(0.5f, 0.5f);
		lb_mytie.setPosition(475, 325);
		lb_myppair.setAnchorPoint(0.5f, 0.5f);
		lb_myppair.setPosition(425, 230);
		lb_mybpair.setAnchorPoint(0.5f, 0.5f);
		lb_mybpair.setPosition(542, 230);
		
	}
	
	/**
	 * Timer tick, once a second, during betting. Starting from 18, the displayed values run from
	 * 18 down to 0. The tick after 0 finds -1: it closes betting, unschedules itself, shows the
	 * totals and deals. Computer seats bet on the tick that shows 16, the third value displayed.
	 */
	public void startGame(float dt)
	{
		if( countDown == -1 )
		{
			// Reset here, and again in initGame, so the next round starts from 18.
			countDown = 18;
			spbetdown.setVisible(false);
			unschedule("startGame");
			bet_avail = false;
			lb_count.setString("");
			scoresOnEachRect();
			dealCards();
		}
		else
		{
			bet_avail = true;
			lb_count.setString(String.format("%d", countDown));
			if( countDown == 16 ){
				throwplayerchips();
			}
			countDown--;
		}

	}
	
	/**
	 * Selector wrapper so that computer betting can be triggered from an action.
	 */
	public void CFthrowplayerchips(Object sender)
	{
		throwplayerchips();
	}
	
	/**
	 * Adds a pulsing background with tag 100 under the betting areas. It fades out over 0.5 s and
	 * back in over 0.5 s, forever. stopBetDownrepeat is scheduled to remove it after 3.5 s, which
	 * is three and a half pulses.
	 */
	private void betDownHighLight(){
		
		CCSprite sp = CCSprite.sprite("images/rect/betbg.png");
		sp.setAnchorPoint(0.f, 0.f);
		sp.setPosition(222, 217);
		addChild(sp, 0, 100);
		
		CCFadeOut fade1 = CCFadeOut.action(0.5f);
		CCFadeIn fade2 = CCFadeIn.action(0.5f);
		CCRepeatForever betDownrepeatForever = CCRepeatForever.action(CCSequence.actions(fade1, fade2));
		sp.runAction(betDownrepeatForever);
		schedule("stopBetDownrepeat", 3.5f);
	}
	
	/**
	 * Unschedules itself first, so it runs only once. It then finds the sprite by tag 100, which
	 * betDownHighLight added for that purpose.
	 */
	public void stopBetDownrepeat(float dt)
	{
		unschedule("stopBetDownrepeat");
		getChildByTag(100).stopAllActions();
		getChildByTag(100).removeSelf();
	}
	
	/**
	 * Spawns the draggable chip for rack index _n (1..5) at the touch point, worth 10^(_n+1); for
	 * example, _n 3 gives 10^4 = 10000. The chip is appended to movable_chips and chips_draging is
	 * set, so later moves drag this last element. Nothing is charged yet; checkDraggingPos charges
	 * the chip on release.
	 */
	private void adding_chips(int _n, CGPoint _point)
	{
		chips_draging = true;
		CayCCChip new_chip = new CayCCChip("images/" + String.format("chips/schip%d.png", _n),
				(int)Math.pow(10, _n+1));
		new_chip.setScale(0.2f);
		new_chip.setAnchorPoint(0.5f, 0.5f);
		new_chip.setPosition(_point);
		
		card_layer.addChild(new_chip, 1);
		
		movable_chips.add(new_chip);
	}
		
	/**
	 * Stores the touch point for drag deltas. Then, only while betting is open, it shows the hover
	 * image of the rebet or double button if that button is pressed and enabled, and starts a chip
	 * drag if the press lies on a rack chip. Rack chips are tested in order, so one press spawns
	 * at most one chip.
	 */
	@Override
    public boolean ccTouchesBegan(MotionEvent event) {
		
        // Choose one of the touches to work with
        CGPoint _point = convertTouchToNodeSpace(event);
        // ccTouchesMoved measures each drag step from this point.
        _old_touchLocation = _point;
        
        if( bet_avail)
        {
        
	        // Setting _clicked_bt makes the release handler skip chip placement for this touch.
	        if( CGRect.containsPoint(bt_rebets.getBoundingBox(), _point) && rebet_avail)
	        {
	        	_clicked_bt = true;
	        	bt_rebets.setDisplayFrame(CCSprite.sprite("images/rebets_hover.png").displayedFrame());
	        }
	        else
	        	bt_rebets.setDisplayFrame(CCSprite.sprite("images/rebets.png").displayedFrame());
	        
	        if( CGRect.containsPoint(bt_dou_bets.getBoundingBox(), _point) && doublebet_avail)
	        {
	        	_clicked_bt = true;
	        	bt_dou_bets.setDisplayFrame(CCSprite.sprite("images/doublebets_hover.png").displayedFrame());
	        }
	        else
	        	bt_dou_bets.setDisplayFrame(CCSprite.sprite("images/doublebets.png").displayedFrame());
	        
	        // Check if the user starts dragging a new chip
	        if( CGRect.containsPoint(chip1.getBoundingBox(), _point))
	        	adding_chips(1, _point);
	        else if( CGRect.containsPoint(chip2.getBoundingBox(), _point))
	        	adding_chips(2, _point);
	        else if( CGRect.containsPoint(chip3.getBoundingBox(), _point))
	        	adding_chips(3, _point);
	        else if( CGRect.containsPoint(chip4.getBoundingBox(), _point))
	        	adding_chips(4, _point);
	        else if( CGRect.containsPoint(chip5.getBoundingBox(), _point))
	        	adding_chips(5, _point);
        }
        return super.ccTouchesBegan(event);
    }
	
	/**
	 * Runs on release, before checkDraggingPos. It tags the dragged chip with the first area that
	 * contains the release point. A release outside every area leaves the tag unchanged, and
	 * checkDraggingPos then removes the chip. Separately, if no main side is fixed yet, a release
	 * on player or banker fixes _p_or_b. So the first chip dropped on player sets 1 before
	 * checkDraggingPos tests it, and that chip is accepted.
	 */
	private void setPBPair(CGPoint touchLocation)
	{
		if( chips_draging){
			if( CGRect.containsPoint(_player_rect, touchLocation))
				movable_chips.get(movable_chips.size()-1).setOnWhich(1);
			else if( CGRect.containsPoint(_banker_rect, touchLocation))
				movable_chips.get(movable_chips.size()-1).setOnWhich(2);
			else if( CGRect.containsPoint(_tie_rect, touchLocation))
				movable_chips.get(movable_chips.size()-1).setOnWhich(3);
			else if( CGRect.containsPoint(_ppair_rect, touchLocation))
				movable_chips.get(movable_chips.size()-1).setOnWhich(4);
			else if( CGRect.containsPoint(_bpair_rect, touchLocation))
				movable_chips.get(movable_chips.size()-1).setOnWhich(5);
		}
		
		if( _p_or_b == -1 ){			
			if( CGRect.containsPoint(_player_rect, touchLocation))
				_p_or_b =1;
			else if( CGRect.containsPoint(_banker_rect, touchLocation))
				_p_or_b = 2;
		}
	}
	
	/**
	 * Settles the chip just released. A chip worth more than the balance is removed; for example,
	 * a 1000 chip with 500 left. A chip inside an area is charged unless _p_or_b locks the other
	 * main side: with 1, a drop on banker is removed, and with 2, a drop on player is removed. A
	 * chip dropped outside every area is removed. Afterwards the per-area sums are rebuilt and
	 * double bet is updated.
	 */
	private void checkDraggingPos(CGPoint touchLocation)
	{
		if( chips_draging == true )
		{
			// Cleared first, so a later release without a new press does not settle the same chip
			// again.
			chips_draging = false;

			if( CayliBaccarat.getTotalChip() < movable_chips.get(movable_chips.size()-1).getValue())
			{
				removeLastofMovableChips();
			}
			else
			{
				if( CGRect.containsPoint(_player_rect, touchLocation) || CGRect.containsPoint(_banker_rect, touchLocation) 
						|| CGRect.containsPoint(_tie_rect, touchLocation)
						|| CGRect.containsPoint(_ppair_rect, touchLocation)
						|| CGRect.containsPoint(_bpair_rect, touchLocation))
				{
					if( _p_or_b == 1 )
					{
						if( CGRect.containsPoint(_banker_rect, touchLocation))
						{
							removeLastofMovableChips();
						}
						else
						{
							// The stake is taken by passing the negated chip value to
							// setTotalChip, added to me's running bet, and the label then shows
							// the new balance.
							CayliBaccarat.setTotalChip(-movable_chips.get(movable_chips.size()-1).getValue());
							me.setBet(me.getBet() + movable_chips.get(movable_chips.size()-1).getValue());
							lb_score.setString(String.format("%d",CayliBaccarat.getTotalChip()));
						}
					}
					else if( _p_or_b == 2 )
					{
						if( CGRect.containsPoint(_player_rect, touchLocation))
							removeLastofMovableChips();
						else
						{
							CayliBaccarat.setTotalChip(-movable_chips.get(movable_chips.size()-1).getValue());
							me.setBet(me.getBet() + movable_chips.get(movable_chips.size()-1).getValue());
							lb_score.setString(String.format("%d",CayliBaccarat.getTotalChip()));
						}
					}
					else
					{
						CayliBaccarat.setTotalChip(-movable_chips.get(movable_chips.size()-1).getValue());
						me.setBet(me.getBet() + movable_chips.get(movable_chips.size()-1).getValue());
						lb_score.setString(String.format("%d",CayliBaccarat.getTotalChip()));
					}
				}
				else
					removeLastofMovableChips();
			}
			
			// The sums are rebuilt from scratch rather than adjusted, so a removed chip cannot
			// linger in them.
			mypv = 0;
			mybv = 0;
			mytv = 0;
			myppv = 0;
			mybpv = 0;
			
			for(int i=0; i<movable_chips.size(); i++ )
			{
				if(movable_chips.get(i).getOnWhich() == 1)
				{
					mypv += movable_chips.get(i).getValue();
				}
				else if( movable_chips.get(i).getOnWhich() == 2 )
				{
					mybv += movable_chips.get(i).getValue();
				}
				else if( movable_chips.get(i).getOnWhich() == 3 )
				{
					mytv += movable_chips.get(i).getValue();
				}
				else if( movable_chips.get(i).getOnWhich() == 4 )
				{
					myppv += movable_chips.get(i).getValue();
				}
				else if( movable_chips.get(i).getOnWhich() == 5 )
				{
					mybpv += movable_chips.get(i).getValue();
				}
			}
			// Double bet needs the balance to cover the current stake. For example, a stake of
			// 1100 with 900 left disables it, while 900 with 900 left keeps it on.
			if( me.getBet() > CayliBaccarat.getTotalChip() )
				doublebet_avail = false;
			else
				doublebet_avail = true;
			
			showplayerscoresOnEachRect();
		}
	}
	
	/**
	 * Removes the newest chip from the scene and from the list. It indexes size()-1, so callers
	 * use it only when at least one chip exists.
	 */
	private void removeLastofMovableChips()
	{
		movable_chips.get(movable_chips.size()-1).removeSelf();
		movable_chips.remove(movable_chips.size()-1);
	}
	
	/**
	 * Handles a release. While betting is open, a release on the enabled rebet button replaces
	 * this round's chips with copies of last round's. A release on the enabled double button
	 * duplicates every current chip. Both set _clicked_bt. The button images are reset afterwards,
	 * and a release that used no button is treated as a chip drop.
	 */
	@Override
    public boolean ccTouchesEnded(MotionEvent event) {
    	CGPoint touchLocation = convertTouchToNodeSpace(event);
    	if( bet_avail )
    	{
        	if( CGRect.containsPoint(bt_rebets.getBoundingBox(), touchLocation) && rebet_avail)
        	{
        		_clicked_bt = true;
        		// initValues refunds and removes every chip already placed, so rebet replaces the
        		// current stake rather than adding to it. It also resets _p_or_b, which the next
        		// lines restore from last round.
        		initValues();
        		
        		me.setBet(0);
        		_p_or_b = pre_p_or_b;
        		for( int i=0; i<pre_movable_chips.size(); i++)
        		{
        			// Each copy is charged as it is added; a copy the balance cannot cover is
        			// dropped on the spot, while earlier copies stay charged.
        			CayCCChip temp = new CayCCChip(pre_movable_chips.get(i));
        			card_layer.addChild(temp);
        			movable_chips.add(temp);
        			if( CayliBaccarat.getTotalChip() < movable_chips.get(movable_chips.size()-1).getValue()){
        				removeLastofMovableChips();
        			}
        			else
        			{
        				CayliBaccarat.setTotalChip(-movable_chips.get(movable_chips.size()-1).getValue());
        				me.setBet( me.getBet() + movable_chips.get(movable_chips.size()-1).getValue());
        				lb_score.setString(String.format("%d", CayliBaccarat.getTotalChip()));
        			}
        		}
        		mypv = 0;
    			mybv = 0;
    			mytv = 0;
    			myppv = 0;
    			mybpv = 0;
    			
    			// Areas are reassigned from each chip's position, and the user's per-area sums are
    			// rebuilt in the same pass.
    			for( int i=0; i<movable_chips.size(); i++ )
    			{
    				if( CGRect.containsPoint(_player_rect, movable_chips.get(i).getPosition() ))
    					movable_chips.get(i).setOnWhich(1);
    				else if( CGRect.containsPoint(_banker_rect, movable_chips.get(i).getPosition() ))
    					movable_chips.get(i).setOnWhich(2);
    				else if( CGRect.containsPoint(_tie_rect, movable_chips.get(i).getPosition() ))
    					movable_chips.get(i).setOnWhich(3);
    				else if( CGRect.containsPoint(_ppair_rect, movable_chips.get(i).getPosition() ))
    					movable_chips.get(i).setOnWhich(4);
    				else if( CGRect.containsPoint(_bpair_rect, movable_chips.get(i).getPosition() ))
    					movable_chips.get(i).setOnWhich(5);
    				
	    			if(movable_chips.get(i).getOnWhich() == 1)
	    			{
	    				mypv += movable_chips.get(i).getValue();
	    			}
	    			else if( movable_chips.get(i).getOnWhich() == 2 )
	    			{
	    				mybv += movable_chips.get(i).getValue();
	    			}
	    			else if( movable_chips.get(i).getOnWhich() == 3 )
	    			{
	    				mytv += movable_chips.get(i).getValue();
	    			}
	    			else if( movable_chips.get(i).getOnWhich() == 4 )
	    			{
	    				myppv += movable_chips.get(i).getValue();
	    			}
	    			else if( movable_chips.get(i).getOnWhich() == 5 )
	    			{
	    				mybpv += movable_chips.get(i).getValue();
	    			}
    			}
    			if( me.getBet() > CayliBaccarat.getTotalChip() )
    				doublebet_avail = false;
    			else
    				doublebet_avail = true;
    			showplayerscoresOnEachRect();
        	}
        	else if( CGRect.containsPoint(bt_dou_bets.getBoundingBox(), touchLocation) && doublebet_avail)
        	{
        		_clicked_bt = true;
        		// The size is captured first, so copies appended inside the loop are not doubled
        		// again; for example, 3 chips become 6.
        		int size = movable_chips.size();
        		
        		for( int i=0; i<size; i++)
        		{
        			movable_chips.get(i).setOripoint(movable_chips.get(i).getPosition());
        			CayCCChip temp = new CayCCChip(movable_chips.get(i));
        			// Each copy is offset by (10, -10) so that both chips stay visible. If the
        			// offset moves the copy out of its area, it is shifted by (-10, 10), back onto
        			// the original's position.
        			temp.setPosition(CGPoint.ccpAdd(temp.getOripoint(), CGPoint.ccp(10, -10)));
        			temp.setOnWhich(movable_chips.get(i).getOnWhich());
        			if(!CGRect.containsPoint(_player_rect, temp.getPosition() ) && temp.getOnWhich() == 1)
        				temp.setPosition(CGPoint.ccpAdd(temp.getPosition(), CGPoint.ccp(-10, 10)));
        			else if( !CGRect.containsPoint(_banker_rect, temp.getPosition() ) && temp.getOnWhich() == 2 )
        				temp.setPosition(CGPoint.ccpAdd(temp.getPosition(), CGPoint.ccp(-10, 10)));
        			else if( !CGRect.containsPoint(_tie_rect, temp.getPosition() ) && temp.getOnWhich() == 3 )
        				temp.setPosition(CGPoint.ccpAdd(temp.getPosition(), CGPoint.ccp(-10, 10)));
        			else if( !CGRect.containsPoint(_ppair_rect, temp.getPosition() ) && temp.getOnWhich() == 4 )
        				temp.setPosition(CGPoint.ccpAdd(temp.getPosition(), CGPoint.ccp(-10, 10)));
        			else if( !CGRect.containsPoint(_bpair_rect, temp.getPosition() ) && temp.getOnWhich() == 5 )
        				temp.setPosition(CGPoint.ccpAdd(temp.getPosition(), CGPoint.ccp(-10, 10)));
        			
        			card_layer.addChild(temp);
        			movable_chips.add(temp);

        			// Copies the balance cannot cover are dropped; the others are charged and
        			// added to me's bet.
        			if( CayliBaccarat.getTotalChip() < movable_chips.get(movable_chips.size()-1).getValue()){
        				removeLastofMovableChips();
        			}
        			else
        			{
        				CayliBaccarat.setTotalChip(-movable_chips.get(movable_chips.size()-1).getValue());
        				me.setBet( me.getBet()  + movable_chips.get(movable_chips.size()-1).getValue());
        			}
        		}
        		// The score label is refreshed once, after the loop.
        		lb_score.setString(String.format("%d",CayliBaccarat.getTotalChip()));
        		mypv = 0;
    			mybv = 0;
    			mytv = 0;
    			myppv = 0;
    			mybpv = 0;
    			
    			for( int i=0; i<movable_chips.size(); i++ )
    			{
    				if( CGRect.containsPoint(_player_rect, movable_chips.get(i).getPosition() ))
    					movable_chips.get(i).setOnWhich(1);
    				else if( CGRect.containsPoint(_banker_rect, movable_chips.get(i).getPosition() ))
    					movable_chips.get(i).setOnWhich(2);
    				else if( CGRect.containsPoint(_tie_rect, movable_chips.get(i).getPosition() ))
    					movable_chips.get(i).setOnWhich(3);
    				else if( CGRect.containsPoint(_ppair_rect, movable_chips.get(i).getPosition() ))
    					movable_chips.get(i).setOnWhich(4);
    				else if( CGRect.containsPoint(_bpair_rect, movable_chips.get(i).getPosition() ))
    					movable_chips.get(i).setOnWhich(5);
    				
	    			if(movable_chips.get(i).getOnWhich() == 1)
	    			{
	    				mypv += movable_chips.get(i).getValue();
	    			}
	    			else if( movable_chips.get(i).getOnWhich() == 2 )
	    			{
	    				mybv += movable_chips.get(i).getValue();
	    			}
	    			else if( movable_chips.get(i).getOnWhich() == 3 )
	    			{
	    				mytv += movable_chips.get(i).getValue();
	    			}
	    			else if( movable_chips.get(i).getOnWhich() == 4 )
	    			{
	    				myppv += movable_chips.get(i).getValue();
	    			}
	    			else if( movable_chips.get(i).getOnWhich() == 5 )
	    			{
	    				mybpv += movable_chips.get(i).getValue();
	    			}
    			}
    			if( me.getBet() > CayliBaccarat.getTotalChip() )
    				doublebet_avail = false;
    			else
    				doublebet_avail = true;
    			showplayerscoresOnEachRect();
        	}
    	}
    	// Both buttons return to their normal images on every release, whether or not they were
    	// pressed.
    	bt_rebets.setDisplayFrame(CCSprite.sprite("images/rebets.png").displayedFrame());
    	bt_dou_bets.setDisplayFrame(CCSprite.sprite("images/doublebets.png").displayedFrame());
    	
    	// A button release resets the flag and must not reach setPBPair or checkDraggingPos, which
    	// would otherwise treat it as a chip drop.
    	if( _clicked_bt )
    	{
    		_clicked_bt = false;
            return super.ccTouchesEnded(event);
    	}else{
    		
    		// Check which rect it was released
    		setPBPair(touchLocation);
    		checkDraggingPos(touchLocation);
 
    		return super.ccTouchesEnded(event);
    	}
    }
	
	/**
	 * Shifts only the newest chip by the finger's movement since the last event; with no chips, it
	 * does nothing.
	 */
	private void moveChip(CGPoint translation)
	{
		if( movable_chips.size() > 0 )
		{
			CGPoint newPos = CGPoint.ccpAdd(movable_chips.get(movable_chips.size()-1).getPosition() , translation);
			movable_chips.get(movable_chips.size()-1).setPosition(newPos);
		}
	}
	
	/**
	 * Keeps a pressed button's hover image in step with the finger. While a chip is dragged, it
	 * moves the chip by the delta from _old_touchLocation, then stores the new point, so each step
	 * applies only the latest movement. For example, moving from (300, 100) to (305, 98) shifts
	 * the chip by (5, -2).
	 */
	@Override
    public boolean ccTouchesMoved(MotionEvent event) {
        // Choose one of the touches to work with
        CGPoint _point = convertTouchToNodeSpace(event);
        
       if( _clicked_bt ){
	        if( CGRect.containsPoint(bt_rebets.getBoundingBox(), _point) && rebet_avail)
	        {
	        	bt_rebets.setDisplayFrame(CCSprite.sprite("images/rebets_hover.png").displayedFrame());
	        }
	        else
	        	bt_rebets.setDisplayFrame(CCSprite.sprite("images/rebets.png").displayedFrame());
	        
	        if( CGRect.containsPoint(bt_dou_bets.getBoundingBox(), _point) && doublebet_avail)
	        {
	        	bt_dou_bets.setDisplayFrame(CCSprite.sprite("images/doublebets_hover.png").displayedFrame());
	        }
	        else
	        	bt_dou_bets.setDisplayFrame(CCSprite.sprite("images/doublebets.png").displayedFrame());
       }
       if( chips_draging )
       {

	       CGPoint touchLocation = convertTouchToNodeSpace(event);
	       CGPoint translation = CGPoint.ccpSub(touchLocation, _old_touchLocation);
	       moveChip(translation);
	       
	       _old_touchLocation = touchLocation;

       }
       
        return super.ccTouchesMoved(event);
    }
    
    /**
     * Shows or hides the ten result rectangles together; CFfinalStep shows them selectively and
     * initGame hides them all.
     */
    private void setVisibleRects(boolean v)
    {
    	gPrect.setVisible(v);
        gBrect.setVisible(v);
        gTrect.setVisible(v);
        gPPrect.setVisible(v);
        gBPrect.setVisible(v);
        
        bPrect.setVisible(v);
        bBrect.setVisible(v);
        bTrect.setVisible(v);
        bPPrect.setVisible(v);
        bBPrect.setVisible(v);
    }
    
	/**
	 * Resets the round for rebet. Each placed chip's value is passed back to setTotalChip and its
	 * node is removed; then the chip, card, total and side state are cleared. It does not reset
	 * me's bet or the my* sums; the caller handles those.
	 */
	private void initValues(){
		card_no = 0;

		for( int i=0; i<movable_chips.size(); i++)
		{
			CayliBaccarat.setTotalChip(movable_chips.get(i).getValue());
			lb_score.setString(String.format("%d",CayliBaccarat.getTotalChip()));
			movable_chips.get(i).removeSelf();
		}

		movable_chips.clear();
		array_cardsprite.clear();
		array_card.clear();
		player = 0;
		banker = 0;
		_p_or_b = -1;
		chips_draging = false;
	}
	
	/**
	 * Refills the deck with ids 0..51 before every deal, so each round draws from a full 52-card
	 * deck.
	 */
	private void initCards()
	{
		mCards.clear();

		for( int i = 0; i < 52; i++ )
			mCards.add(i);
	}
	
	/**
	 * Picks a random index in the remaining deck and removes that card, so no card repeats within
	 * a round. A round draws at most six cards from 52, so the deck is never empty here.
	 */
	private int get_random_card()
	{
		Random rnd = new Random();
		
		int order = rnd.nextInt(mCards.size());

		Integer rtnValue = mCards.get(order);
		
		mCards.remove(order);
		
		return rtnValue;
	}
	/**
	 * Flip callbacks passed to move_card. They turn over the first player card (index 0) and the
	 * first banker card (index 2) in array_cardsprite, whose order follows the deal order.
	 */
	public void flip_card_p(Object sender)
	{
		array_cardsprite.get(0).flip_to_front(0);	
	}
	
	public void flip_card_b(Object sender)
	{
		array_cardsprite.get(2).flip_to_front(1);
	}

	/**
	 * Draws one card and places its sprite at the shoe position (750, 440) on card_layer at depth
	 * z. It then animates the card to its slot: player slots at x 270, 290 and 310, and banker
	 * slots at x 660, 680 and 700, for c_index 1..3. selector names the next step of the chain. It
	 * returns the rank 1..13 as id % 13 + 1; for example, id 25 gives 13, and callers turn 10..13
	 * into 0.
	 */
	private int drawCard( int pb, int c_index, int z, String selector )
	{

		int ran_val = get_random_card();
		int card_val = (ran_val%13) + 1;
		
		CayCard card_sprite = new CayCard(ran_val);
		card_sprite.setPosition(750, 440);
		card_layer.addChild(card_sprite, z);
	
		if( pb == 0 ){
			card_sprite.move_card(pb, card_val, CGPoint.ccp(270 + (c_index-1) * 20, 400), 
							       this, selector,
							       this, "flip_card_p", c_index);
		}
		else{// pb == 1 
			card_sprite.move_card(pb, card_val, CGPoint.ccp(660 + (c_index-1) * 20, 400), 
					   			   this, selector,
					   			   this, "flip_card_b", c_index); 
		}
		
		array_cardsprite.add(card_sprite);
	
		// Shows how many cards remain in this round's deck.
		lb_leftcards.setString(String.format("%d", mCards.size()));
		
		return card_val;
	}
	
	/**
	 * Draws the banker's third card into slot 3, at depth 21 so it lies over the first two cards.
	 * It returns the new total mod 10; for example, banker 4 drawing a 9 gives 3. Its animation
	 * continues to CFfinalStep.
	 */
	private int draw_banker_thirdcard(int banker)
	{
		myBaccarat.playEffect(CayliBaccaratManager.EffectType.SFX_CARDTHROW);
		int card_val = drawCard(1, 3, 21, "CFfinalStep");
		
		if( card_val >= 10 )
			card_val = 0;

		card_val = (banker + card_val) % 10;
		
		return card_val;
	}
	
	/**
	 * Same as the banker version, but its animation continues to CFuncdrawBTCardAnimation, so the
	 * banker decides after the player's third card. For example, player 5 drawing a king (13,
	 * counted as 0) stays at 5.
	 */
	private int draw_player_thirdcard(int player)
	{
		myBaccarat.playEffect(CayliBaccaratManager.EffectType.SFX_CARDTHROW);
		int card_val;
		
		card_val = drawCard(0, 3, 21, "CFuncdrawBTCardAnimation");
		
		if( card_val >= 10 )
			card_val = 0;
		
		card_val = (player + card_val) % 10;
		
		return card_val;
	}
	
	/**
	 * Applies the same third-card decisions as CFuncdrawPTCardAnimation and
	 * CFuncdrawBTCardAnimation in one call. It uses a local flag that hides the field of the same
	 * name. The player draws on 0..5. With no player draw, the banker draws on 0..5; after a
	 * player draw, the banker's choice depends on its own total and the player's updated total.
	 */
	public void gamePlay(Object sender)
	{
		boolean player_third_card = false;
		
		if( player <= 5 )
		{
			player_third_card = true;
			player = draw_player_thirdcard(player);
		}
		
		if( player < 8 )
		{
			if( !player_third_card ){
				if( banker <= 5 )
				{
					banker = draw_banker_thirdcard(banker);
				}
			}
			else
			{
				if( banker <= 2 )
				{
					banker = draw_banker_thirdcard(banker);
				}
				else if( banker == 3 && player != 8 )
				{
					banker = draw_banker_thirdcard(banker);
				}
				else if( banker == 4 && !(player == 0 || player == 1 || player == 8 || player == 9) )
				{
					banker = draw_banker_thirdcard(banker);
				}
				else if( banker == 5 && (player == 4 || player == 5 || player == 6 || player == 7) )
				{
					banker = draw_banker_thirdcard(banker);
				}
				else if( banker == 6 && (player == 6 || player == 7) )
				{
					banker = draw_banker_thirdcard(banker);
				}
			}
		}
	}

	/**
	 * Deals the four initial cards, one per call: card_no 0 and 1 go to the player, 2 and 3 to the
	 * banker. Each card's animation calls this method again through the selector. After the fourth
	 * card, a total of 8 or 9 on either side ends the hand at CFfinalStep; otherwise third-card
	 * drawing starts.
	 */
	public void CallFuncdrawCardAnimation(Object sender)
	{
		if( card_no >= 4 ){
			// Natural or not
			if( (player < 8 && banker < 8) ){
				CFuncdrawPTCardAnimation(this);
			}
			else
				CFfinalStep(this);
			return;
		}
			
		// Card thrown
		myBaccarat.playEffect(CayliBaccaratManager.EffectType.SFX_CARDTHROW);
				
		// 0: player 1:banker
		int pb = card_no < 2 ? 0: 1;
		
		int card_val;
		// c_index alternates 1 and 2, so each side's two cards take slots 1 and 2.
		card_val = drawCard( pb, (card_no%2) + 1, 20, "CallFuncdrawCardAnimation");
			
		if( card_no < 2 )
		{
			if( card_val >= 10 )
					card_val = 0;
			player = (player + card_val) % 10;
		}
		else{
			if( card_val >= 10 )
				card_val = 0;
			banker = (banker + card_val) % 10;
		}
		
		// card_val has already been mapped below 10, so array_card holds point values 0..9, which
		// CFfinalStep compares for the pair bets.
		array_card.add(card_val<10?card_val:0);
		card_no++;
		
	}

	
	/**
	 * The player draws a third card on totals 0..5, and the chain resumes in
	 * CFuncdrawBTCardAnimation when that animation ends. On 6 or 7 it goes straight to the
	 * banker's decision. The field player_third_card tells the banker step which rule set to
	 * apply.
	 */
	public void CFuncdrawPTCardAnimation(Object sender)
	{
		if( player <= 5 )
		{
			player_third_card = true;
			player = draw_player_thirdcard(player);
		}
		else
			CFuncdrawBTCardAnimation(sender);
	}
	
	/**
	 * Banker decision. If the player did not draw, the banker draws on 0..5. After a player draw,
	 * the test uses the player's updated total: banker 0..2 draws; 3 draws unless the player has
	 * 8; 4 draws unless the player has 0, 1, 8 or 9; 5 draws on 4..7; 6 draws on 6 or 7. Any path
	 * without a draw calls CFfinalStep directly, and a draw reaches it through the card's
	 * animation.
	 */
	public void CFuncdrawBTCardAnimation(Object sender)
	{
		if( player < 8 ){
			if( !player_third_card ){
				if( banker <= 5 ){
					banker = draw_banker_thirdcard(banker);
				}
				else
					CFfinalStep(this);
			}
			else{
				if( banker <= 2 )
				{
					banker = draw_banker_thirdcard(banker);
				}
				else if( banker == 3 && player != 8 )
				{
					banker = draw_banker_thirdcard(banker);
				}
				else if( banker == 4 && !(player == 0 || player == 1 || player == 8 || player == 9) )
				{
					banker = draw_banker_thirdcard(banker);
				}
				else if( banker == 5 && (player == 4 || player == 5 || player == 6 || player == 7) )
				{
					banker = draw_banker_thirdcard(banker);
				}
				else if( banker == 6 && (player == 6 || player == 7) )
				{
					banker = draw_banker_thirdcard(banker);
				}
				else
					CFfinalStep(this);
			}
		}
		else
			CFfinalStep(this);
	}
	
	/**
	 * Runs 1 s after settlement, through a CCCallFuncN. It removes the card sprites, hides every
	 * stake label and clears the round's chip, card and side state. movable_chips is only cleared
	 * here; its nodes were handed to moveChips or removed in CFfinalStep, and initGame empties
	 * card_layer.
	 */
	public void CFRemoveCards(Object sender)
	{	
		
		for(int i = 0; i < array_cardsprite.size(); i++)
			array_cardsprite.get(i).remove_card();
		
		lb_player.setVisible(false);
		lb_banker.setVisible(false);
		lb_tie.setVisible(false);
		lb_ppair.setVisible(false);
		lb_bpair.setVisible(false);
		
		lb_myplayer.setVisible(false);
		lb_mybanker.setVisible(false);
		lb_mytie.setVisible(false);
		lb_myppair.setVisible(false);
		lb_mybpair.setVisible(false);
		mypv = 0;
		mybv = 0;
		mytv = 0;
		myppv = 0;
		mybpv = 0;
		array_cardsprite.clear();
		array_card.clear();
		movable_chips.clear();
		_p_or_b = -1;
	}
	
	public void CFclearCardLayer(Object sender)
	{
	}
	
	/**
	 * Settles the hand. It picks the pair result from the four initial card points and the main
	 * result from the totals, credits winning chips and checks for a level up. It then saves the
	 * round for rebet, places road markers and highlights, and sends the chips away. Finally it
	 * schedules CFRemoveCards after 1 s and initGame after 7.5 s. It needs all four entries in
	 * array_card.
	 */
	public void CFfinalStep(Object sender)
	{
		boolean player_me, banker_me, tie_me, ppair_me, bpair_me;
		player_me = banker_me = tie_me = ppair_me = bpair_me = false;
		
		// _pair_win is 1 when both player cards beat their banker counterparts (index 0 against 2,
		// and 1 against 3), 2 when both are lower, 3 when both are equal, and 0 otherwise. For
		// example, player 7, 4 against banker 3, 2 gives 1.
		int _pair_win = 0;
		if( array_card.get(0) > array_card.get(2) && array_card.get(1) > array_card.get(3))
			_pair_win = 1;
		else if( array_card.get(0) < array_card.get(2) && array_card.get(1) < array_card.get(3))
			_pair_win = 2;
		
		if( array_card.get(0) == array_card.get(2) && array_card.get(1) == array_card.get(3) )
			_pair_win = 3;
		
		int _which_win = 0;	// 1:player win, 2: banker win, 3: tie win
		if( player > banker )
			_which_win = 1;
		else if( player < banker )
			_which_win = 2;
		else
			_which_win = 3;
		
		// last_bets counts every chip, won or lost, so rebet is offered only if the whole previous
		// stake is affordable.
		last_bets = 0;
		for( int i=0; i<movable_chips.size(); i++)
		{
			last_bets += movable_chips.get(i).getValue();

			if( movable_chips.get(i).getOnWhich() == _which_win )
			{
				// Returns the stake plus winnings: banker pays 1.95 times, truncated to an int,
				// and player or tie pays 2 times. For example, 1000 on banker returns 1950, and
				// 100 on tie returns 200.
				if( _which_win == 2 )
					CayliBaccarat.setTotalChip( (int)(movable_chips.get(i).getValue() * 1.95));
				else
					CayliBaccarat.setTotalChip( movable_chips.get(i).getValue() * 2);
			}
			else if( _pair_win > 0 )
			{
				// Pair areas 4 and 5 match _pair_win 1 and 2 by adding 3, and a pair result of 3
				// pays both areas. A pair chip returns 12 times its value; for example, 100
				// returns 1200.
				if( movable_chips.get(i).getOnWhich() == _pair_win + 3  ){
					CayliBaccarat.setTotalChip( movable_chips.get(i).getValue() * 12 );
				}
				else if( _pair_win == 3 && ( movable_chips.get(i).getOnWhich() == 4 || movable_chips.get(i).getOnWhich() == 5 ) )
				{
					CayliBaccarat.setTotalChip( movable_chips.get(i).getValue() * 12 );
				}
			}
		}
		
		// Levels up when the balance exceeds the current level's threshold; a threshold of 0 skips
		// the check. The level then rises by one, and 5000 bonus chips are added along with an
		// alert.
		if( myBaccarat.get_chips_for_level(myBaccarat.current_level) < CayliBaccarat.getTotalChip()
				&& myBaccarat.get_chips_for_level(myBaccarat.current_level) != 0)
		{
			myBaccarat.current_level++;
			
			CaylAlertBox alert = new CaylAlertBox( "Congratulations!", "You've reached to new Level", String.format("You've won %d chips", 5000));
			
			CayliBaccarat.setTotalChip(5000);
			addChild(alert, 1000);
		}
		
		// A new list over the same chip objects, so the later clear of movable_chips leaves last
		// round's chips available to rebet.
		pre_movable_chips = new ArrayList<CayCCChip>(movable_chips);
		pre_p_or_b = _p_or_b;
		
		CCSprite sp_b = null;
		CCSprite sp_pair_r = CCSprite.sprite("images/pair_r.png");
		CCSprite sp_pair_b = CCSprite.sprite("images/pair_b.png");
		// Pulses the winning main area's g* rectangle for 8 fade cycles and shows b* rectangles on
		// the other two main areas; the road marker image follows the winner.
		switch( _which_win ){
		case 1:{
				sp_b = CCSprite.sprite("images/sb_b.png");
	        	gPrect.setVisible(true);
	        	
	        	bBrect.setVisible(true);
	        	bTrect.setVisible(true);
	        	CCFadeOut fade1 = CCFadeOut.action(0.5f);
	    		CCFadeIn fade2 = CCFadeIn.action(0.5f);
	    		CCRepeat repeat = CCRepeat.action(CCSequence.actions(fade1, fade2), 8);
	    		gPrect.runAction(repeat);
	    		player_me = true;
	    		}
	           break;
		case 2:{
				sp_b = CCSprite.sprite("images/sb_r.png");
	        	bPrect.setVisible(true);
	        	gBrect.setVisible(true);
	        	bTrect.setVisible(true);
	        	
	        	CCFadeOut fade1 = CCFadeOut.action(0.5f);
	    		CCFadeIn fade2 = CCFadeIn.action(0.5f);
	    		CCRepeat repeat = CCRepeat.action(CCSequence.actions(fade1, fade2), 8);
	    		gBrect.runAction(repeat);
	    		banker_me = true;
	    		}
	           break;
		case 3:{
				sp_b = CCSprite.sprite("images/sb_g.png");
	        	bPrect.setVisible(true);
	        	bBrect.setVisible(true);
	        	gTrect.setVisible(true);
	        	
	        	CCFadeOut fade1 = CCFadeOut.action(0.5f);
	    		CCFadeIn fade2 = CCFadeIn.action(0.5f);
	    		CCRepeat repeat = CCRepeat.action(CCSequence.actions(fade1, fade2), 8);
	    		gTrect.runAction(repeat);
	    		tie_me = true;
	    		}
	           break;
		}
		sp_b.setAnchorPoint(0, 1);
		// Road grid: column size/6 and row size%6, in 19-pixel steps from (65, 140). For example,
		// with 6 earlier results the new marker goes to column 1, row 0, at (84, 140).
		sp_b.setPosition(CGPoint.make(65+(array_score.size()/6)*19, 140- (array_score.size()%6)*19));
		score_layer.addChild(sp_b, 0);
		
		// The two pair markers are anchored at opposite bottom corners, so they sit on either side
		// of one point.
		sp_pair_r.setAnchorPoint(1, 0);
		sp_pair_b.setAnchorPoint(0, 0);
		
		switch(_pair_win){
		case 0:
			bPPrect.setVisible(true);
        	bBPrect.setVisible(true);
			break;
		case 1:// player
			gPPrect.setVisible(true);
        	bBPrect.setVisible(true);
        	// Pair markers use row (size+1)%7. With size 6 that gives row 0, so the blue marker
        	// sits at (84, 140), and a red one, one column to the right, at (103, 140).
        	sp_pair_b.setPosition(CGPoint.make(65+(array_score.size()/6)*19, 140- ((array_score.size()+1)%7)*19));
        	score_layer.addChild(sp_pair_b, 3);
        	CCFadeOut fade1 = CCFadeOut.action(0.5f);
    		CCFadeIn fade2 = CCFadeIn.action(0.5f);
    		CCRepeat repeat = CCRepeat.action(CCSequence.actions(fade1, fade2), 7);
    		gPPrect.runAction(repeat);
    		ppair_me = true;
			break;
		case 2:// banker
			bPPrect.setVisible(true);
        	gBPrect.setVisible(true);
        	sp_pair_r.setPosition(CGPoint.make(65+(array_score.size()/6+1)*19, 140- ((array_score.size()+1)%7)*19));
        	score_layer.addChild(sp_pair_r, 3);
        	// fade1, fade2 and repeat are declared under case 1. A switch body is one scope in
        	// Java, so the later cases assign those same variables.
        	fade1 = CCFadeOut.action(0.5f);
    		fade2 = CCFadeIn.action(0.5f);
    		repeat = CCRepeat.action(CCSequence.actions(fade1, fade2), 7);
    		gBPrect.runAction(repeat);
    		bpair_me = true;
			break;
		case 3:	// tie
			gPPrect.setVisible(true);
        	gBPrect.setVisible(true);
        	sp_pair_b.setPosition(CGPoint.make(65+(array_score.size()/6)*19, 140- ((array_score.size()+1)%7)*19));
        	sp_pair_r.setPosition(CGPoint.make(65+(array_score.size()/6+1)*19, 140- ((array_score.size()+1)%7)*19));
        	score_layer.addChild(sp_pair_b, 3);
        	score_layer.addChild(sp_pair_r, 3);
        	fade1 = CCFadeOut.action(0.5f);
    		fade2 = CCFadeIn.action(0.5f);
    		repeat = CCRepeat.action(CCSequence.actions(fade1, fade2), 7);
    		gPPrect.runAction(repeat);
    		gBPrect.runAction(repeat);
    		ppair_me = true;
    		bpair_me = true;
			break;
		}
		
		// Recorded after the markers are placed, because their positions count only earlier
		// results.
		array_score.add(_which_win);
		
		// Seat 0 is the user, because createPlayers adds it first.
		players.get(0).setChips(CayliBaccarat.getTotalChip());
		lb_score.setString(String.format("%d", CayliBaccarat.getTotalChip()));
		
		// Each chip's current spot is saved as its origin. A chip whose area matches a *_me flag
		// is sent to (487, 110), and any other chip to (490, 580), with its index passed along.
		// Chips past index 50 are simply removed.
		for( int i=0; i<movable_chips.size(); i++)
		{
			movable_chips.get(i).setOripoint(movable_chips.get(i).getPosition());
			if ( (movable_chips.get(i).getOnWhich() == 1 && player_me)
					|| (movable_chips.get(i).getOnWhich() == 2 && banker_me)
					|| (movable_chips.get(i).getOnWhich() == 3 && tie_me)
					|| (movable_chips.get(i).getOnWhich() == 4 && ppair_me)
					|| (movable_chips.get(i).getOnWhich() == 5 && bpair_me)
					)	
			{
				// Marks the user's seat as a winner for cfPlayerHighLight.
				players.get(0).setWin(true);
				if( i > 50 )	// efficiency
					movable_chips.get(i).removeSelf();
				else
					movable_chips.get(i).moveChips(CGPoint.ccp(487, 110), i);
			}
			else
			{
				if( i > 50 )	// efficiency
					movable_chips.get(i).removeSelf();
				else
					movable_chips.get(i).moveChips(CGPoint.ccp(490,  580),i);
			}
		}
		
		// Computer seats 1..13 settle their own chips against the same results.
		for(int i=1; i<14; i++){
			players.get(i).movechips(_which_win, _pair_win, i);
		}
		
		cfPlayerHighLight(this);
	
		CCDelayTime delay = CCDelayTime.action(1f);
		CCCallFuncN callFunc = CCCallFuncN.action(this, "CFRemoveCards");
		runAction(CCSequence.actions(delay, callFunc));
		
		myBaccarat.savePreferences();
		// initGame runs 7.5 s later and unschedules itself.
		schedule("initGame", 7.5f);
	}
	
	/**
	 * Starts the next round. A balance under 100, the smallest chip value, switches to the
	 * game-over scene. Otherwise card_layer is emptied and its lasting labels and banner are
	 * re-added. Rebet is enabled only if last_bets still fits the balance; for example, 2000
	 * staked with 1500 left disables it. The result rectangles are then hidden, computer seats
	 * drop their chips and the countdown restarts at 18.
	 */
	public void initGame(float dt)
	{
		if( CayliBaccarat.getTotalChip() < 100)
    	{
			CCDirector.sharedDirector().replaceScene(
	    			CCFadeTransition.transition(0.5f, CayGameOverScene.scene()));
    	}
		
		spbetdown.setVisible(true);
		
		unschedule("initGame");
		
		// Removes every child of card_layer: cards, chips, highlights and also the labels and
		// banner, which the next lines add back.
		card_layer.removeAllChildren(true);
		card_layer.addChild(lb_player,15);
		card_layer.addChild(lb_banker,15);
		card_layer.addChild(lb_tie,15);
		card_layer.addChild(lb_ppair,15);
		card_layer.addChild(lb_bpair,15);
		
		card_layer.addChild(lb_myplayer,15);
		card_layer.addChild(lb_mybanker,15);
		card_layer.addChild(lb_mytie,15);
		card_layer.addChild(lb_myppair,15);
		card_layer.addChild(lb_mybpair,15);
		
		card_layer.addChild(spbetdown);
		
		
		if(last_bets > CayliBaccarat.getTotalChip()){
			rebet_avail = false;
		}
		else{
			rebet_avail = true;
		}
		
		betDownHighLight();
		
		spbetdown.setVisible(true);
		setVisibleRects(false);
		
		for(int i=1; i< 14; i++)
			players.get(i).removeAllChips();
		
		countDown = 18;
		startGame(1.f);
		// me's bet is cleared after the first countdown tick, which only sets the label to 18.
		me.setBet(0);
		schedule("startGame", 1.0f);
	}
	
	/**
	 * For each of the 14 seats, a winner gets a win highlight at its position, and the user also
	 * hears the win sound. A losing user with a nonzero stake gets a fail highlight and the lose
	 * sound, while losing computer seats get no marker. Highlights carry tag 77 on card_layer and
	 * disappear when initGame empties it. Each seat's win flag is reset for the next round.
	 */
	public void cfPlayerHighLight(Object sender)
	{
		for( int i=0; i<14; i++)
		{
			
			if( players.get(i).isWin())
			{
				CCSprite t = new CCSprite("images/ai_highlight.png");
			
				t.setAnchorPoint(0, 1);
				t.setPosition(players.get(i).getPosition());
				card_layer.addChild(t, 0, 77);
				
				if( players.get(i).isHuman() )
				{
					myBaccarat.playEffect(CayliBaccaratManager.EffectType.SFX_WIN);
				}
			}
			else
			{
				if( players.get(i).getBet() != 0){
					
					if( players.get(i).isHuman() && me.getBet() != 0)
					{
						myBaccarat.playEffect(CayliBaccaratManager.EffectType.SFX_LOSE);
						CCSprite t = new CCSprite("images/ai_failhighlight.png");
						t.setAnchorPoint(0, 1);
						t.setPosition(players.get(i).getPosition());
						card_layer.addChild(t, 0, 77);
					}
				}
			}
			
			players.get(i).setWin(false);
		}
	}
	
	/**
	 * Prepares a deal. It resets card state through CayCard.initValues and adds the two point
	 * sprites (tags 33 and 34) fully transparent. It then refills the deck, zeroes the totals and
	 * the third-card flag, and starts the card chain after 0.5 s. startGame calls it once betting
	 * has closed.
	 */
	private void dealCards()
	{
		CayCard.initValues();
		
		sp_ppt = CCSprite.sprite("images/pt/0pt.png");
		sp_ppt.setAnchorPoint(0.5f, 0.5f);
		sp_ppt.setPosition(290, 364);
		sp_ppt.setOpacity(0);
		card_layer.addChild(sp_ppt, 25, 33);
		
		sp_bpt = CCSprite.sprite("images/pt/0pt.png");
		sp_bpt.setAnchorPoint(0.5f, 0.5f);
		sp_bpt.setPosition(671, 364);
		sp_bpt.setOpacity(0);
		card_layer.addChild(sp_bpt, 25, 34);
		
		spbetdown.setVisible(false);
		initCards();
		
		card_no = 0;
		player = 0;
		banker = 0;
		player_third_card = false;
        
        CCDelayTime delay = CCDelayTime.action(0.5f);
        CCCallFuncN callFunc = CCCallFuncN.action(this, "CallFuncdrawCardAnimation");
        runAction(CCSequence.actions(delay, callFunc));
		
	}
	
	/**
	 * Asks each computer seat to place its bet; the human seat is skipped.
	 */
	private void throwplayerchips()
	{
		
		for(int i=0; i<14; i++)
		{
			if( players.get(i).isHuman() == false ){
				players.get(i).makeBet();
			}
		}
		
	}
	
	/**
	 * Has the computer seats bet, then sums and shows the table stakes the way scoresOnEachRect
	 * does, and starts CallFuncdrawCardAnimation after 1.5 s.
	 */
	private void _throwplayerchips()
	{
		
		for(int i=0; i<14; i++)
		{
			if( players.get(i).isHuman() == false ){
				players.get(i).makeBet();
			}
		}
		
		
		int pv, bv, tv, ppv, bpv;
		pv = bv = tv = ppv = bpv = 0;
		
		for( int i = 0; i < 14; i++ ){
			
			switch(players.get(i).pbr)
			{
			case 1:
				pv += players.get(i).getBet(); break;
			case 2:
				bv += players.get(i).getBet(); break;
			case 3:
				tv += players.get(i).getBet(); break;
			}
			
			switch(players.get(i).pbpr)
			{
			case 1:
				ppv += players.get(i).getPair(); break;
			case 2:
				bpv += players.get(i).getPair(); break;
			}
		}
		
		for( int i=0; i<movable_chips.size(); i++)
		{
			switch(movable_chips.get(i).getOnWhich()){

			case 1:
				pv += movable_chips.get(i).getValue(); break;
			case 2:
				bv += movable_chips.get(i).getValue(); break;
			case 3:
				tv += movable_chips.get(i).getValue(); break;
			case 4:
				ppv += movable_chips.get(i).getValue(); break;
			case 5:
				bpv += movable_chips.get(i).getValue(); break;
			}
		}
		
		lb_player.setVisible(true);
		lb_banker.setVisible(true);
		lb_tie.setVisible(true);
		lb_ppair.setVisible(true);
		lb_bpair.setVisible(true);
		
		lb_player.setString(String.format("%d",pv));
		lb_banker.setString(String.format("%d",bv));
		lb_tie.setString(String.format("%d",tv));
		lb_ppair.setString(String.format("%d",ppv));
		lb_bpair.setString(String.format("%d",bpv));

		CCDelayTime delay = CCDelayTime.action(1.5f);
	    CCCallFuncN callFunc = CCCallFuncN.action(this, "CallFuncdrawCardAnimation");
	    runAction(CCSequence.actions(delay, callFunc));
	    
	}
	
	/**
	 * Selector-style entry point that resets the round through initValues.
	 */
	public void CFinitGame()
	{
		initValues();
	}

	/**
	 * Seats 14 players at fixed positions. The user takes a random seat from 0..13, which is then
	 * removed from the list. The 13 computer players take the remaining seats in list order, each
	 * with a distinct random name. The user is added first, so players.get(0) is the human and
	 * indices 1..13 are computer seats. For example, rPos 3 puts the user at (552, 621) and its
	 * avatar at (591, 559).
	 */
	private void createPlayers()
	{
		ArrayList<CGPoint>mPosition = new ArrayList<CGPoint>();
		mPosition.add(CGPoint.ccp(251, 621));
		mPosition.add(CGPoint.ccp(154, 621));
		mPosition.add(CGPoint.ccp(343, 621));
		mPosition.add(CGPoint.ccp(552, 621));
		mPosition.add(CGPoint.ccp(649, 621));
		mPosition.add(CGPoint.ccp(750, 621));
		mPosition.add(CGPoint.ccp(836, 542));
		mPosition.add(CGPoint.ccp(861, 420));
		mPosition.add(CGPoint.ccp(865, 292));
		mPosition.add(CGPoint.ccp(767, 208));
		mPosition.add(CGPoint.ccp(671, 208));
		mPosition.add(CGPoint.ccp(25,  292));
		mPosition.add(CGPoint.ccp(28, 420));
		mPosition.add(CGPoint.ccp(55, 542));
		
		ArrayList<String>mNames = new ArrayList<String>();
		mNames.add("Player1");
		mNames.add("Player2");
		mNames.add("Player3");
		mNames.add("Player4");
		mNames.add("Player5");
		mNames.add("Player6");
		mNames.add("Player7");
		mNames.add("Player8");
		mNames.add("Player9");
		mNames.add("Player10");
		mNames.add("Player11");
		mNames.add("Player12");
		mNames.add("Player13");
		
		CCSprite[] android_avatars = new CCSprite[13];
		
		Random ran = new Random();
		int rPos = ran.nextInt(14);
		me = new CayPlayer(CayliBaccaratManager.START_CHIPS, "me", mPosition.get(rPos), this, card_layer, "ai_me.png");
		
		player_avatar = CCSprite.sprite(myBaccarat.userimg.displayedFrame());
		player_avatar.setScaleX(0.5f);
		player_avatar.setScaleY(0.558333333f);
		player_avatar.setPosition(39+mPosition.get(rPos).x, mPosition.get(rPos).y-62);
		
		me.setHuman(true);
		players.add(me);
		mPosition.remove(rPos);

		this.addChild(me);
		addChild(player_avatar);
		
		for( int i=0; i<13; i++){
			// Removing each chosen name guarantees 13 distinct names for the 13 computer seats.
			int rName = ran.nextInt(mNames.size());
			CayPlayer p = new CayPlayer(CayliBaccaratManager.START_CHIPS, mNames.get(rName), mPosition.get(i), this, card_layer);
			// Avatar images follow the loop index, not the seat or the name.
			android_avatars[i] = CCSprite.sprite("images/" + String.format("pcavatars/android%d.png", i + 1));
			android_avatars[i].setPosition(39+mPosition.get(i).x, mPosition.get(i).y-62);
			
			mNames.remove(rName);
			players.add(p);
			this.addChild(p, 0);
			this.addChild(android_avatars[i]);
		}
		
		
	}
}
