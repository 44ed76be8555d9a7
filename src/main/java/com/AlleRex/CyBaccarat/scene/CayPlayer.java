/*
 * Runs one seat at the baccarat table as a sprite that holds a chip balance, places bets as chip
 * sprites and settles them when a round ends. An AI bet starts in makeBet, which picks a stake and
 * a target. It may split off a pair stake through movechipstable, and it builds chip sprites with
 * makeArrayChips and addingChips. After a random delay, CFmoveallchips throws the chips onto the
 * table and deducts their value. At settlement, movechips records the round result and sets the
 * win flag; then, after a per-seat delay, cfMoveChipsTo pays out, sends each chip home or away,
 * and clears the bet state.
 */
package com.AlleRex.CyBaccarat.scene;

import static org.cocos2d.types.CGPoint.ccp;
import static org.cocos2d.types.CGPoint.ccpAdd;

import com.AlleRex.CyBaccarat.CayliBaccaratManager;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;

public class CayPlayer extends CCSprite {

	private int chips;
	private String name;
	private int on_which = -1;
	public int pbr = -1; //1:player, 2:banker, 3:tie
	public int pbpr = -1; //pair bet type: 1 or 2
	private int bet = 0;
	private int pair = 0;
	private boolean win = false;
	/**
	 * Round results stored by movechips: whichwin uses 1 player, 2 banker, 3 tie, and pairwin uses
	 * 1 player pair, 2 banker pair.
	 */
	private int whichwin = -1;
	private int pairwin = -1;
	private boolean human = false;

	private CCLabel lb_name;
	private CCLabel lb_chips;
	/**
	 * Layer that receives every chip sprite built by addingChips, at z order 10.
	 */
	private CCNode card_layer;
	/**
	 * Chips of the current bet, in build order; pair chips come first because the pair stake is
	 * built before the main stake.
	 */
	private ArrayList<CayCCChip> array_chips = new ArrayList<CayCCChip>();

	public CayPlayer(int chipsAmount, String playerName, CGPoint pos, CCNode parentNode, CCNode c_layer) {
		chips = chipsAmount;
		name = playerName;
		card_layer = c_layer;

		CCSpriteFrame frame = CCSprite.sprite("images/ai_bg.png").displayedFrame();

		this.setDisplayFrame(frame);
		this.setAnchorPoint(0, 1);
		this.setPosition(pos);

		lb_name = CCLabel.makeLabel(name, "Arial", 14);
		lb_name.setContentSize(72, 19);
		lb_name.setAnchorPoint(0, 1);
		// Both labels go to parentNode rather than onto this sprite, so their positions are in the
		// parent's space, offset from pos; anchor (0,1) pins their top-left corner.
		lb_name.setPosition(ccpAdd(pos, ccp(3,-5)));
		parentNode.addChild(lb_name);
		
		lb_chips = CCLabel.makeLabel(String.format("$ %d", chips), "Arial", 14);
		lb_chips.setContentSize(72, 17);
		lb_chips.setAnchorPoint(0, 1);
		lb_chips.setPosition(ccpAdd(pos, ccp(3,-100)));
		parentNode.addChild(lb_chips);

		initLabelChips();
	}

	/**
	 * Same layout as the first constructor; only the background frame differs.
	 */
	public CayPlayer(int chipsAmount, String playerName, CGPoint pos, CCNode parentNode, CCNode c_layer, String image) {
		chips = chipsAmount;
		name = playerName;
		card_layer = c_layer;

		CCSpriteFrame frame = CCSprite.sprite("images/ai_me.png").displayedFrame();

		this.setDisplayFrame(frame);
		this.setAnchorPoint(0, 1);
		this.setPosition(pos);

		lb_name = CCLabel.makeLabel(name, "Arial", 14);
		lb_name.setContentSize(72, 19);
		lb_name.setAnchorPoint(0, 1);
		lb_name.setPosition(ccpAdd(pos, ccp(3,-5)));
		parentNode.addChild(lb_name);
		
		lb_chips = CCLabel.makeLabel(String.format("$ %d", chips), "Arial", 14);
		lb_chips.setContentSize(72, 17);
		lb_chips.setAnchorPoint(0, 1);
		lb_chips.setPosition(ccpAdd(pos, ccp(3,-100)));
		parentNode.addChild(lb_chips);

		initLabelChips();
	}

	public boolean isWin() {
		return win;
	}

	public void setWin(boolean b) {
		win = b;
	}

	public void setChips(int chips) {
		this.chips = chips;
		initLabelChips();
	}

	public void removeAllChips() {
		array_chips.clear();
	}

	/**
	 * Shortens large balances: 2,500,000 shows "$ 2M", 250,000 shows "$ 250K", and 99,999 shows "$
	 * 99999".
	 */
	private void initLabelChips() {
		if(chips >= 1000000)
			lb_chips.setString(String.format("$ %dM", chips/1000000));
		else if(chips >= 100000)
			lb_chips.setString(String.format("$ %dK", chips/1000));
		else
			lb_chips.setString(String.format("$ %d", chips));

	}

	/**
	 * Only sets win to true and never back to false; with no chips, the loop does not run and win
	 * is left unchanged. A pair win also needs a chip flagged as pair.
	 */
	private void cfSetWin() {
		for (int i=0; i<array_chips.size(); i++) {

			if (pbpr > 0) { //pp or bp
				if (pbpr == pairwin) {
					if (array_chips.get(i).isPair()) {
						win = true;
					}
				}
			}
			if (pbr > 0) {
				if (pbr == whichwin) {
					win = true;
				}
			}
		}
	}

	public void cfMoveChipsTo(Object sender) {
		for (int i=0; i<array_chips.size(); i++) {
			if (pbpr > 0) { //pp or bp
				if (pbpr == pairwin) {
					// The stake is paid once, with the first chip.
					if (i == 0) {
						// Pays the pair stake times 12, so a 1,200 pair stake adds 14,400.
						chips += (pair * 12);
					}

					array_chips.get(i).moveChips(ccpAdd(this.getPosition(), ccp(41,-64)), i);
					win = true;

				} else {
					array_chips.get(i).moveChips(ccp(490,580), i);
				}
			}

			if (pbr > 0) {
				if (pbr == whichwin) { //1:player,2:banker,3:tie
					// Paid once, with the first chip.
					if (i == 0) switch (pbr) {
					case 1:
						chips += bet * 2;
						break;
					case 2:
						// The compound assignment narrows back to int, so a 1,000 banker bet adds
						// 1,950.
						chips += (bet * 1.95);
						break;
					case 3:
						chips += (bet * 9);
						break;
					}

					win = true;
					array_chips.get(i).moveChips(ccpAdd(this.getPosition(), ccp(41,-64)), i);
				} else {
					array_chips.get(i).moveChips(ccp(490,580), i);
				}
			}
		}

		initLabelChips();
		// Resets the stakes and bet targets, but leaves win, the stored results and array_chips as
		// they are.
		initValues();
	}

	//which_win: 1:Player,2:Banker,3:Tie | pair_win: 1:Player,2:Banker
	public void movechips(int which_win, int pair_win, int index) {
		whichwin = which_win;
		pairwin = pair_win;
		
		// Sets win at once, so callers can read isWin before the delayed payout runs.
		cfSetWin();

		// A larger index gives a longer delay: seat 3 settles 0.9 s after the call, which staggers
		// the seats.
		CCDelayTime delay = CCDelayTime.action(index*0.3f);
		CCCallFuncN callFunc = CCCallFuncN.action(this, "cfMoveChipsTo");
		this.runAction(CCSequence.actions(delay, callFunc));
	}

	/**
	 * Builds chips for one target and returns the stake left for later targets. For pair targets
	 * (4 or 5), a random multiple of 100 below bets is split off and the rest is returned. For a
	 * main target (1 to 3), the whole amount is staked and the throw is scheduled.
	 */
	public int movechipstable(int on, int bets) {
		Random ran = new Random();
		
		if (bets != 0) {

			// rbet falls in 0 to bets/100 - 1; for bets 3700, rbet 12 gives a 1,200 pair stake and
			// leaves 2,500.
			int rbet = ran.nextInt(bets/100);
	
			if (on>3) { //pair choice
				makeArrayChips(on, rbet*100);
				bets -= rbet*100;
				this.setPair(this.getPair() + rbet*100);
	
				// Flags every chip currently in the list; this marks only the pair chips because
				// main-bet chips are added after this call.
				for (int i=0; i<array_chips.size(); i++) {
					array_chips.get(i).setPair(true);
				}
	
			}

			if (on <= 3) {
				this.setBet(bets);
				
				makeArrayChips(on, bets);
				
				// Throws after a whole-second delay of 0 to 9 s; pair chips have no throw of their
				// own and fly with this one.
				CCDelayTime delay = CCDelayTime.action(ran.nextInt(10)*1.0f);
				CCCallFuncN callFunc = CCCallFuncN.action(this, "CFmoveallchips");
				this.runAction(CCSequence.actions(delay, callFunc));
			}

		}

		return bets;
	}
	
	public void CFmoveallchips(Object sender) {

		int _x = 0;
		int _y = 0;

		Random ran = new Random();
		
		CayliBaccaratManager.sharedBaccaratManager().playEffect(CayliBaccaratManager.EffectType.CHIP_THROW);
		
		for (int i=0; i<array_chips.size(); i++) {
			array_chips.get(i).setVisible(false);
			
			// Each target gets its own random landing box: 1 at x 235–344, 2 at x 619–728, 3
			// across the top at x 373–592, and the two pair targets 4 and 5 between them.
			switch (array_chips.get(i).getOnWhich()) {
			case 1:
				_x = ran.nextInt(110) + 235;
				_y = ran.nextInt(76) + 240;
				break;
			case 2:
				_x = ran.nextInt(110) + 619;
				_y = ran.nextInt(76) + 240;
				break;
			case 3:
				_x = ran.nextInt(220) + 373;
				_y = ran.nextInt(53) + 335;
				break;
			case 4:
				_x = ran.nextInt(90) + 373;
				_y = ran.nextInt(54) + 240;
				break;
			case 5:
				_x = ran.nextInt(90) + 492;
				_y = ran.nextInt(54) + 240;
				break;
			default:
				break;
			}

			array_chips.get(i).movechipstable(ccp(_x, _y), i+1);
			
			// The balance drops chip by chip as each is thrown, not when the bet is chosen.
			setChips(this.chips - array_chips.get(i).getValue());
		}
	}

	public void makeBet() { // Bet by AI
		Random ran = new Random();
		
		// on decides the target: 91–99 tie, 61–90 banker, 0–60 player. Each band also has a pair
		// slice: for a tie, 98–99 banker pair and 96–97 player pair; for banker, 86–90 and 81–85;
		// for player, 51–60 and 41–50.
		int on = ran.nextInt(100);
		
		int power = 1;
		int pow_condition = ran.nextInt(100);
		// Values 95–99 give 5, 80–89 give 4, 60–79 give 3, and 30–59 give 2; 0–29 and 90–94 match
		// no raising branch and keep 1.
		if (pow_condition >= 95) power = 5;		
		if (pow_condition >= 80 && pow_condition < 90) power = 4;
		if (pow_condition >= 60 && pow_condition < 80) power = 3;
		if (pow_condition >= 30 && pow_condition < 60) power = 2;
		if (pow_condition >= 0 && pow_condition < 30) power = 1;

		int bets = (int)(ran.nextInt(100) * Math.pow(10, power));
		// Rounds down to a multiple of 100: 37 × 10 = 370 becomes 300. A zero draw yields 0, and
		// movechipstable then builds nothing.
		bets -= (bets % 100);

		if (chips >= bets) {
			if (on>90) { // r Choose
				if (on>97) { // pair bet
					pbpr = 2;
					// The pair bet must come first: it takes its share from bets, and the
					// remainder becomes the main stake.
					bets = movechipstable(5, bets);
				}
				else if (on>95) { // pair bet
					pbpr = 1;
					bets = movechipstable(4, bets);
				}
	
				pbr = 3;
				movechipstable(3, bets); // 1 player, 2 banker, 3 r
			}
			else if (on>60) { // b Choose
				if (on>85) { // pair bet
					pbpr = 2;
					bets = movechipstable(5, bets);
				}
				else if (on>80) { // pair bet
					pbpr = 1;
					bets = movechipstable(4, bets);
				}
	
				pbr = 2;
				movechipstable(2, bets); // 1 player, 2 banker, 3 r
			}
			else { // p Choose
				if (on>50) { // pair bet
					pbpr = 2;
					bets = movechipstable(5, bets);
				}
				else if (on>40) { // pair bet
					pbpr = 1;
					bets = movechipstable(4, bets);
				}
	
				pbr = 1;
				movechipstable(1, bets); // 1 player, 2 banker, 3 r
			}
		}
	}
	
	/**
	 * Splits the stake greedily into denominations of 1,000,000, 100,000, 10,000, 1,000 and 100.
	 * For example, 2,500 becomes two 1,000 chips and five 100 chips. Any remainder below 100 is
	 * dropped.
	 */
	private void makeArrayChips(int on, int bets) {
		int bets_tmp = bets;
		
		while (bets_tmp >= 100) {
			if (bets_tmp >= 1000000)
				bets_tmp = addingChips(on, 5, bets_tmp);
			if (bets_tmp >= 100000)
				bets_tmp = addingChips(on, 4, bets_tmp);
			if (bets_tmp >= 10000)
				bets_tmp = addingChips(on, 3, bets_tmp);
			if (bets_tmp >= 1000)
				bets_tmp = addingChips(on, 2, bets_tmp);
			if (bets_tmp >= 100)
				bets_tmp = addingChips(on, 1, bets_tmp);
		}
	}
	
	private int addingChips(int on, int n, int bets) {
		int bets_tmp = bets;
		
		// Denomination n is worth 10^(n+1), so n = 2 makes 1,000 chips from image schip2, and the
		// loop count is the number of whole chips that fit.
		for(int i=0; i<Math.floor(bets/Math.pow(10, n+1)); i++) {
			CayCCChip t = new CayCCChip("images/" + String.format("chips/schip%d.png", n), (int)Math.pow(10, n+1));
			t.setScale(1f/5f);
			t.setAnchorPoint(0.5f, 0.5f);
			t.setOnWhich(on);
			// Chips start hidden at the seat's chip spot (41,-64 from its position) until
			// CFmoveallchips throws them.
			t.setVisible(false);
			t.setPosition(ccpAdd(this.getPosition(), ccp(41,-64)));
			card_layer.addChild(t, 10);
			array_chips.add(t);
			bets_tmp -= Math.pow(10, n+1);
		}
		
		return bets_tmp;		
	}
	
	public int getBet() {
		return bet;
	}

	public void setBet(int bet) {
		this.bet = bet;
	}

	public int getPair() {
		return pair;
	}

	public void setPair(int pair) {
		this.pair = pair;
	}

	public int getOn_which() {
		return on_which;
	}

	public void setOn_which(int on_which) {
		this.on_which = on_which;
	}

	public boolean isHuman() {
		return human;
	}

	public void setHuman(boolean human) {
		this.human = human;
	}
	
	private void initValues() {
		pbpr = -1;
		pbr = -1;
		bet = 0;
		pair = 0;
	}

}
