/*
 * A betting-chip sprite that holds a fixed numeric value, a home point, a pair flag and a slot
 * index. Copies are made from a template chip, taking its frame, value and home point, and start
 * at that point at scale 0.2. Both move methods wait 0.1 s per index step before acting. moveChips
 * slides the chip out and then removes it from its parent. movechipstable shows the chip and then
 * slides it in, leaving it there. The callbacks are found by method name, so renaming RemoveSprite
 * or cfSetVisible breaks the actions.
 */
package com.AlleRex.CyBaccarat.scene;

import android.util.Log;

import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CayCCChip extends CCSprite {
	private CGPoint ori_point;							//オリジナルポイント
	
	public boolean to_dealer;
	public boolean pair = false;						//ペアチップ
	private final int value;								//チップ数値

	/**
	 * Stays -1 until setOnWhich assigns a slot.
	 */
	private int on_which = -1;
	
	public CayCCChip(CayCCChip tmpChip) {				//元のチップのコピー作り
		super(tmpChip.displayedFrame());
		value = tmpChip.getValue();
		to_dealer = false;
		// Stores the template's CGPoint object itself, so the copy and the template refer to the
		// same point instance.
		setOripoint(tmpChip.getOripoint());
		setPosition(ori_point);
		setScale(0.2f);
	}
	
	protected CayCCChip(final String fileName, final int value) {
		super(fileName);
		this.value = value;
		to_dealer = false;
	}
	
	public boolean isPair() {
		return pair;
	}
	
	public void setPair(final boolean pair) {
		this.pair = pair;
	}
	
	public void setOripoint(final CGPoint oripoint) {
		this.ori_point = oripoint;
	}
	
	public CGPoint getOripoint() {
		return ori_point;
	}
	
	public void RemoveSprite(final Object target) {
		this.removeSelf();
	}
	
	public void setOnWhich(int which) {
		on_which = which;
	}
	
	public int getOnWhich() {
		return on_which;
	}
	
	public void moveChips(final CGPoint dest, final int delay) {
		CCEaseOut move_ease_out = CCEaseOut.action(CCMoveTo.action(0.3f, dest), 3);
		// Example: delay 3 waits 0.3 s, and the 0.3 s eased move then ends the chip's travel at
		// 0.6 s.
		CCDelayTime delay_time = CCDelayTime.action(delay * 0.1f);							//インデックスに応じて遅らせる
		CCCallFuncN cfunc = CCCallFuncN.action(this, "RemoveSprite");						//終了時、スプライトが削除れ
		CCSequence seq = CCSequence.actions(delay_time, move_ease_out, cfunc);
		runAction(seq);
	}
	
	public void movechipstable(final CGPoint dest, final int delay) {
		CCEaseOut move_ease_out = CCEaseOut.action(CCMoveTo.action(0.3f, dest), 3);
		CCDelayTime delay_time = CCDelayTime.action(delay * 0.1f);							//インデックスに応じて遅らせる
		if(delay>30){Log.d("a","b");}
		CCCallFuncN cfunc = CCCallFuncN.action(this, "cfSetVisible");						//移動前に表示する
		// The chip is made visible before the move starts, so it stays hidden until its turn in
		// the stagger.
		CCSequence seq = CCSequence.actions(delay_time, cfunc, move_ease_out);
		runAction(seq);
	}
	
	public void cfSetVisible(final Object target) {
		setVisible(true);
	}
	
	public int getValue() {
		return value;
	}
}
