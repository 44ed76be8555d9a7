/*
 * Tests the baccarat table. It places chips by dragging them onto the bet areas and replaces the
 * scene's card list with a Deck that deals chosen ranks, then plays rounds until a scoreboard
 * marker appears. It checks payouts, the third-card rules, which bets are accepted, double and
 * rebet, the level bonus and game over. It also checks CayPlayer AI seats: their charges, payouts
 * and the K and M labels on their balances.
 */
package com.AlleRex.CyBaccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.AlleRex.CyBaccarat.scene.CayGameOverScene;
import com.AlleRex.CyBaccarat.scene.CayGameScene;
import com.AlleRex.CyBaccarat.scene.CayMenuScene;
import com.AlleRex.CyBaccarat.scene.CayPlayer;
import com.AlleRex.CyBaccarat.scene.CaylAlertBox;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class TableTest extends GameTest {
	/**
	 * Design coordinates of the player, banker, tie and player-pair bet areas.
	 */
	private static final float[] PLAYER = { 292, 274 }, BANKER = { 675, 274 }, TIE = { 482, 362 }, P_PAIR = { 422, 264 };
	private CayGameScene game;
	private Deck deck;

	/** Deals the given ranks (hearts) in order, whatever card the game picks. */
	@SuppressWarnings("serial")
	private static class Deck extends ArrayList<Integer> {
		Deck(int... ranks) {
			for (int rank : ranks)
				super.add(rank - 1);
			super.add(9);
			super.add(9);
		}

		@Override
		public void clear() {
		}

		@Override
		public boolean add(Integer card) {
			return true;
		}

		@Override
		public Integer get(int index) {
			return super.get(0);
		}

		@Override
		public Integer remove(int index) {
			return super.remove(0);
		}
	}

	private void enterTable(int balance) {
		menuWithBalance(balance);
		tap(736, 478);
		idle(0.3);
		game = layer(CayGameScene.class);
		assertNotNull(game);
	}

	private void stack(int... ranks) throws Exception {
		deck = new Deck(ranks);
		// The card list is a private field, so it is replaced by reflection.
		Field cards = CayGameScene.class.getDeclaredField("mCards");
		cards.setAccessible(true);
		cards.set(game, deck);
	}

	/** Plays until the round's result is on the board; returns the number of cards dealt. */
	private int playRound() {
		int results = resultCount(), left = deck.size();
		// Polls every 0.25 s, up to 240 times, which is 60 s, until a new scoreboard marker
		// appears.
		for (int i = 0; i < 240 && resultCount() == results; i++)
			idle(0.25);
		assertEquals(results + 1, resultCount());
		return left - deck.size();
	}

	private static int resultCount() {
		// There is one marker image per result, so the total grows by one each round.
		return sprites("images/sb_b.png").size() + sprites("images/sb_r.png").size() + sprites("images/sb_g.png").size();
	}

	private void placeChip(int chip, float[] area) {
		// Chip n sits at x 342 + 70(n - 1), y 108, so chip 1 is at 342 and chip 2 at 412.
		drag(342 + (chip - 1) * 70, 108, area[0], area[1]);
	}

	@Test
	public void roundTakesChipsDealsPaysAndStartsTheNextRound() throws Exception {
		enterTable(1000100);
		// The label "18" shows while a betting phase is open.
		assertTrue(labels().contains("18"));
		placeChip(1, PLAYER);
		placeChip(1, P_PAIR);
		// Chip 1 is worth 100, so two bets take 1000100 down to 999900.
		assertEquals(999900, CayliBaccarat.getTotalChip());
		assertTrue(labels().contains("999900"));
		assertEquals(2, sprites("images/chips/schip1.png").size());

		stack(3, 4, 2, 1, 10);
		assertEquals(5, playRound());
		assertEquals(7, game.getPlayer());
		assertEquals(3, game.getBanker());
		// The round ends 1200 above the starting balance, and the new balance is saved.
		assertEquals(1000100 + 1200, CayliBaccarat.getTotalChip());
		assertEquals(1001300, prefs().getInt("total_chip", 0));
		assertEquals(1, sprites("images/sb_b.png").size());
		assertTrue(sprites("images/rect/prect_player.png").get(0).getVisible());
		assertTrue(sprites("images/rect/pprect_player.png").get(0).getVisible());
		assertFalse(sprites("images/ai_highlight.png").isEmpty());

		// After about 7.5 s the next betting phase opens.
		idle(7.5);
		assertTrue(labels().contains("18"));
		assertTrue(sprites("images/betdown.png").get(0).getVisible());
		tap(60, 600);
		idle(0.6);
		assertNotNull(layer(CayMenuScene.class));
	}

	@Test
	public void bankerPaysNinetyFivePercentAndTieDouble() throws Exception {
		enterTable(10000);
		placeChip(1, BANKER);
		stack(2, 3, 4, 4);
		// Player 2 + 3 = 5 against a natural banker 8 deals four cards. The banker bet pays 95 on
		// 100: 9900 + 195 = 10095.
		assertEquals(4, playRound());
		assertEquals(10095, CayliBaccarat.getTotalChip());
		idle(8);
		placeChip(1, TIE);
		// Both hands total 7, a tie. The tie bet returns 200 for 100: 10095 - 100 + 200 = 10195.
		stack(3, 4, 3, 4);
		playRound();
		assertEquals(10195, CayliBaccarat.getTotalChip());
		assertEquals(1, sprites("images/sb_g.png").size());
	}

	@Test
	public void dealFollowsTheThirdCardRulesAndNaturals() throws Exception {
		enterTable(1000100);
		// ranks dealt player, player, banker, banker, then third cards; expected cards, player, banker
		int[][][] rounds = {
				{ { 4, 4, 10, 10 }, { 4, 8, 0 } },         // natural: nobody draws
				{ { 2, 3, 1, 2, 2, 10 }, { 6, 7, 3 } },    // banker 3 draws after the player's draw
				{ { 2, 3, 2, 2, 6 }, { 5, 1, 4 } },        // banker 4 stands when the player ends on 1
				{ { 3, 3, 2, 3, 1 }, { 5, 6, 6 } },        // player stands on 6, banker draws on 5
		};
		for (int[][] round : rounds) {
			stack(round[0]);
			assertEquals(round[1][0], playRound());
			assertEquals(round[1][1], game.getPlayer());
			assertEquals(round[1][2], game.getBanker());
			idle(8);
		}
	}

	@Test
	public void chipIsChargedOnlyWhenCoveredOnAnAreaAndOnTheLockedSide() {
		enterTable(1500);
		placeChip(1, PLAYER);
		// 1500 - 100 = 1400. Chip 2 is worth 1000, so the tie bet leaves 400.
		assertEquals(1400, CayliBaccarat.getTotalChip());
		placeChip(2, TIE);
		assertEquals(400, CayliBaccarat.getTotalChip());
		// The next three drops take nothing. A second chip 2 is more than the balance covers,
		// 480,500 is not a bet area, and banker is on the other side from the player bet already
		// placed.
		placeChip(2, TIE);
		placeChip(1, new float[] { 480, 500 });
		placeChip(1, BANKER);
		assertEquals(400, CayliBaccarat.getTotalChip());
		assertEquals(1, sprites("images/chips/schip1.png").size());
		assertEquals(1, sprites("images/chips/schip2.png").size());
	}

	@Test
	public void doubleAndRebetReplayChipsOnlyWhenTheBalanceCoversThem() throws Exception {
		enterTable(10000);
		placeChip(1, PLAYER);
		// Double replays the 100 on the table, taking 9900 to 9800. Rebet after the round replays
		// the previous 200, taking 9800 to 9600.
		tap(640, 45);
		assertEquals(9800, CayliBaccarat.getTotalChip());
		stack(2, 3, 4, 4);
		playRound();
		idle(8);
		tap(510, 45);
		assertEquals(9600, CayliBaccarat.getTotalChip());
		assertEquals(2, sprites("images/chips/schip1.png").size());

		enterTable(1500);
		placeChip(2, PLAYER);
		// With 500 left, neither doubling the 1000 nor rebetting it is covered, so the balance and
		// the chips stay as they are.
		tap(640, 45);
		assertEquals(500, CayliBaccarat.getTotalChip());
		stack(2, 3, 4, 4);
		playRound();
		idle(8);
		tap(510, 45);
		assertEquals(500, CayliBaccarat.getTotalChip());
		assertTrue(sprites("images/chips/schip2.png").isEmpty());
	}

	@Test
	public void passingTheLevelLimitGrantsFiveThousandButLevelSixHasNoLimit() throws Exception {
		enterTable(99950);
		assertEquals(1, manager.current_level);
		placeChip(1, PLAYER);
		// A natural player 8 against 0 pays 200, taking 99850 to 100050. That passes level 1's
		// 100000, which grants 5000 more and raises the level to 2.
		stack(4, 4, 10, 10);
		playRound();
		assertFalse(find(CaylAlertBox.class).isEmpty());
		assertTrue(labels().contains("Congratulations!"));
		assertEquals(100050 + 5000, CayliBaccarat.getTotalChip());
		assertEquals(2, manager.current_level);

		// Level 6 has no limit, so a round with no bet shows no alert and changes nothing.
		enterTable(3000000);
		assertEquals(6, manager.current_level);
		stack(4, 4, 10, 10);
		playRound();
		assertTrue(find(CaylAlertBox.class).isEmpty());
		assertEquals(3000000, CayliBaccarat.getTotalChip());
	}

	@Test
	public void underHundredChipsTheGameIsOverAndNewGameRestoresTheStart() throws Exception {
		enterTable(50);
		stack(4, 4, 10, 10);
		// A balance of 50 is under 100, so the game-over scene follows the round.
		playRound();
		ShadowLog.clear();
		idle(8.5);
		assertNotNull(layer(CayGameOverScene.class));
		assertFalse(ShadowLog.getLogsForTag("AppLovin").isEmpty());
		// New game clears the stored state, so the menu shows 1000100 and nothing under total_chip
		// is stored.
		tap(480, 230);
		idle(0.6);
		assertNotNull(layer(CayMenuScene.class));
		assertTrue(labels().contains("1000100"));
		assertFalse(prefs().contains("total_chip"));
	}

	private static String chipLabel(CCNode parent) {
		List<String> strings = new ArrayList<String>();
		for (CCNode child : parent.getChildren())
			if (child instanceof CCLabel)
				strings.add(((CCLabel) child).getString());
		// A seat's second label is its balance.
		return strings.get(1);
	}

	/** An AI seat with 10000 chips on a layer of its own, as CayGameScene makes its seats. */
	private static CayPlayer seat() {
		CCLayer table = CCLayer.node();
		running().addChild(table);
		CayPlayer seat = new CayPlayer(10000, "AI", CGPoint.ccp(100, 500), table, table);
		table.addChild(seat);
		return seat;
	}

	@Test
	public void aiSeatsAreChargedAsTheyThrowPaidOnceAndLabelledInKAndM() {
		CayPlayer seat = seat();
		CCNode table = seat.getParent();
		seat.pbr = 2;
		// Throwing 1500 charges the seat at once, leaving 8500. The payout adds 2925, which is
		// 1500 times 1.95.
		seat.movechipstable(2, 1500);
		idle(10);
		assertEquals("$ 8500", chipLabel(table));
		seat.movechips(2, 0, 0);
		idle(0.5);
		assertEquals("$ " + (8500 + 2925), chipLabel(table));

		CayPlayer pairs = seat();
		pairs.pbpr = 1;
		// Returns what is left after the pair throw, and that is then thrown on the second bet.
		// The payout is the pair amount times 12 plus the rest times 2, added to 9000.
		int rest = pairs.movechipstable(4, 1000);
		int pair = pairs.getPair();
		pairs.pbr = 1;
		pairs.movechipstable(1, rest);
		idle(10);
		pairs.movechips(1, 1, 0);
		idle(0.5);
		assertEquals("$ " + (9000 + pair * 12 + rest * 2), chipLabel(pairs.getParent()));

		// Balances in the millions show as M and balances in the thousands as K, so 2500000 reads
		// 2M and 250000 reads 250K, while 99900 shows in full.
		seat.setChips(2500000);
		assertEquals("$ 2M", chipLabel(table));
		seat.setChips(250000);
		assertEquals("$ 250K", chipLabel(table));
		seat.setChips(99900);
		assertEquals("$ 99900", chipLabel(table));
	}
}
