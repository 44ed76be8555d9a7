/*
 * A playing-card sprite built from a numeric id. The id chooses the suit image and the rank.
 * move_card deals the card by scaling and moving it into place, flipping it from the back to the
 * face, calling a caller-supplied callback, and adding its value to one of the two shared running
 * totals. The total callbacks reach sibling sprites tagged 33 and 34 on the card's parent, so the
 * card must be added to a node that has both. remove_card slides the card to the discard point,
 * then hides both total sprites and removes the card.
 */
package com.AlleRex.CyBaccarat.scene;

import java.util.ArrayList;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CayCard extends CCSprite {
	
	public CCSpriteFrame cardFrame;
	public int value;														//カード数値
	/**
	 * Both totals are static and shared by every card. Only initValues resets them, so it has to run
	 * before each new hand.
	 */
	public static int ptValue = 0;										//閒家トータルバリュー
	public static int btValue = 0;
	
	public static void initValues() {
		ptValue = 0;
		btValue = 0;
	}
	
	/*カードを作る*/
	public CayCard(final int card_id) {
		setScaleX(0.5f);setScaleY(0.5f);
		// Rank is id mod 13 plus 1. For example, id 25 gives rank 13 and suit index 1, so the file
		// is "images/cards/club13.png". Ids 52 and above use the joker image with the same rank
		// numbering.
		value = ( (card_id % 13) + 1);
		String tmpStr = "images/cards/";
		switch(card_id / 13) {
		case 0:tmpStr += "heart";break;
		case 1:tmpStr += "club";break;
		case 2:tmpStr += "diamond";break;
		case 3:tmpStr += "spade";break;
		default:tmpStr += "joker";break;
		}
		tmpStr += ((card_id % 13) + 1);
		tmpStr += ".png";
		final CCTexture2D tex2d = CCTextureCache.sharedTextureCache().addImage(tmpStr);
        // The frame covers the whole cached texture, so every card image is used at its full size.
        final CCSpriteFrame frame = CCSpriteFrame.frame(tex2d, CGRect.make(0,0,tex2d.getWidth(),tex2d.getHeight()), CGPoint.zero());
        init(frame);
	}
	
	public void remove_card() {											//捨て
		final CGPoint destPoint = CGPoint.ccp(167, 483);
		final CCEaseOut ease_out = CCEaseOut.action(CCMoveTo.action(1.0f, destPoint), 2);
		final CCCallFuncN cfunc = CCCallFuncN.action(this, "CFremovecard");	//終了時、スプライトが削除れ
		final CCSequence seq = CCSequence.actions(ease_out, cfunc);
		runAction(seq);
	}
	
	public void CFremovecard(final Object target) {						//消すカード捨て
		((CCSprite) getParent().getChildByTag(33)).setOpacity(0);
		((CCSprite) getParent().getChildByTag(34)).setOpacity(0);
		removeSelf();
	}
	
	public void CFFadeToP(final Object target) {							//閒家トータル
		// Ranks 10 and above add nothing, and only the last digit is kept. For example, a total of
		// 7 plus an 8 gives 15, stored as 5, which shows "images/pt/5pt.png".
		ptValue+=((value>=10)?0:value);
		ptValue%=10;
		((CCSprite) getParent().getChildByTag(33)).setDisplayFrame(CCSprite.sprite("images/"+String.format("pt/%dpt.png", ptValue)).displayedFrame());
		final CCFadeTo fade_to = CCFadeTo.action(0.2f, 255);
		((CCSprite) getParent().getChildByTag(33)).runAction(fade_to);
	}
	
	public void CFFadeToB(final Object target) {
		// Same rule as CFFadeToP, applied to the other total and the sprite tagged 34.
		btValue+=((value>=10)?0:value);
		btValue%=10;
		((CCSprite) getParent().getChildByTag(34)).setDisplayFrame(CCSprite.sprite("images/"+String.format("pt/%dpt.png", btValue)).displayedFrame());
		final CCFadeTo fade_to = CCFadeTo.action(0.2f, 255);
		((CCSprite) getParent().getChildByTag(34)).runAction(fade_to);
	}
	
	/*カードを表にする*/
	public void flip_to_front(final int side) {
		final CCCallFuncN ptcfunc = CCCallFuncN.action(this, "CFFadeToP");
		final CCCallFuncN btcfunc = CCCallFuncN.action(this, "CFFadeToB");
		// Depends on cardFrame having been captured by move_card; this method flips without
		// animation.
		setDisplayFrame(cardFrame);
		// Any side other than 0 or 1 updates no total.
		if(side==0)
			runAction(ptcfunc);																//閒家トータルを更新
		else if(side == 1)
			runAction(btcfunc);																//莊家トータルを更新
	}
	
	/*カードアクション*/
	public void move_card(final int side, final int value,
			final CGPoint destPoint, final CCNode sprite,
			final String function, final CCNode next,
			final String next_function, final int c_index) {
		CGPoint destPoint_tmp = destPoint;
		final ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
		
		final CCSpriteFrame backFrame = CCSprite.sprite("images/cards/card_back.png").displayedFrame();
		// The face frame is saved before the back is shown, because the flip animation runs from
		// the back frame to this face frame.
		cardFrame = displayedFrame();
		CCMoveTo move_to = CCMoveTo.action(0.5f, destPoint);
		CCEaseOut move_ease_out = null;
		setDisplayFrame(backFrame);
		animFrames.add(backFrame);
		animFrames.add(cardFrame);
		final CCAnimation animation = CCAnimation.animation("animation1",0.1f, animFrames);
		// The flip runs for 1.0 s, and with restore set to false the card ends showing its face.
		final CCAnimate flip = CCAnimate.action(1.0f, animation, false);
		final CCCallFuncN ptcfunc = CCCallFuncN.action(this, "CFFadeToP");
		final CCCallFuncN btcfunc = CCCallFuncN.action(this, "CFFadeToB");
		final CCCallFuncN cfunc = CCCallFuncN.action(sprite, function);
		CCCallFuncN next_cfunc = null;
		// A card with index 2 lands 20 px to the right of destPoint.
		if(c_index == 2) {
			destPoint_tmp = CGPoint.ccp(destPoint.x + 20, destPoint.y);
			move_to = CCMoveTo.action(0.5f, destPoint_tmp);
		}
		move_ease_out = CCEaseOut.action(move_to, 4);
		// This sequence runs only when side is neither 0 nor 1; both known sides replace it below.
		CCSequence seq = CCSequence.actions(move_ease_out, flip, cfunc, ptcfunc);
		// The card grows from 0.1 to 0.5 during the 0.5 s move. The spawn uses the plain move_to,
		// not the eased one.
		this.setScale(0.1f);
		CCScaleTo scale_t = CCScaleTo.action(0.5f, 0.5f);
		CCSpawn spw = CCSpawn.actions(move_to, scale_t);
		
		if(side == 0) {				//カードをどっちへ
			if(c_index==2) {
				// After flipping and updating the total, the card eases to x=270, calls next's
				// function, eases on to x=290, and only then calls the caller's callback.
				next_cfunc = CCCallFuncN.action(next, next_function);
				CCMoveTo movenext = CCMoveTo.action(0.5f, CGPoint.ccp(270, 400));
				move_ease_out = CCEaseOut.action(movenext, 3);
				movenext = CCMoveTo.action(0.5f, CGPoint.ccp(290, 400));
				CCEaseOut move_ease_in = CCEaseOut.action(movenext, 3);
				seq = CCSequence.actions(spw, flip ,ptcfunc, move_ease_out, next_cfunc, move_ease_in, cfunc);
			} else if(c_index == 1) {
				// A card with index 1 stays face down: it gets no flip and no total update, only
				// the callback.
				seq = CCSequence.actions(spw, cfunc);
			} else {
				// Here the caller's callback runs before the total is updated, the reverse of the
				// index-2 order.
				seq = CCSequence.actions(spw, flip, cfunc, ptcfunc);
			}
		} else if(side == 1) {
			if(c_index==2) {
				next_cfunc = CCCallFuncN.action(next, next_function);
				// Mirrors the side-0 index-2 path at x=660 and then x=680, updating the other
				// total.
				CCMoveTo movenext = CCMoveTo.action(0.5f, CGPoint.ccp(660, 400));
				move_ease_out = CCEaseOut.action(movenext, 3);
				movenext = CCMoveTo.action(0.5f, CGPoint.ccp(680, 400));
				CCEaseOut move_ease_in = CCEaseOut.action(movenext, 3);
				seq = CCSequence.actions(spw, flip ,btcfunc, move_ease_out, next_cfunc, move_ease_in, cfunc);
			} else if(c_index == 1) {
				seq = CCSequence.actions(spw, cfunc);
			} else {
				seq = CCSequence.actions(spw, flip, cfunc, btcfunc);
			}
		}
		this.runAction(seq);

	}
}
