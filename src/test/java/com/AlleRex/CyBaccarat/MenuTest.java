/*
 * Tests the menu scene. It checks the level label and balance label, the avatar, the looping menu
 * music, the button hover and the back button. It checks how levels follow the balance thresholds,
 * and that a picked avatar is saved and shown in the options and at the table. It also checks that
 * the shop launches a purchase only when a store service is present. UnpaidStore stands in as that
 * service by being placed in the activity's mService field directly.
 */
package com.AlleRex.CyBaccarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;

import com.AlleRex.CyBaccarat.scene.CayChooseGameScene;
import com.AlleRex.CyBaccarat.scene.CayGameScene;
import com.AlleRex.CyBaccarat.scene.CayMenuScene;
import com.AlleRex.CyBaccarat.scene.CayOptionScene;
import com.AlleRex.CyBaccarat.scene.CcayShop;
import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MenuTest extends GameTest {
	@Test
	public void menuShowsLevelBalanceAvatarMusicAndHoverAndBackLeavesIt() {
		// A balance of 150000 is past the 100000 threshold, so the label reads Lv.2.
		menuWithBalance(150000);
		assertTrue(labels().contains("Lv.2"));
		assertTrue(labels().contains("150000"));
		assertEquals(1, sprites("images/userimg.png").size());
		assertEquals(R.raw.bgm_menu, shadowOf(players.get(players.size() - 1)).getSourceResId());
		assertTrue(players.get(players.size() - 1).isLooping());

		// Pressing the options button shows its highlight, and dragging off the button hides it
		// again.
		touch(MotionEvent.ACTION_DOWN, 675, 250);
		assertTrue(sprites("images/option.png").get(0).getVisible());
		touch(MotionEvent.ACTION_MOVE, 400, 100);
		assertFalse(sprites("images/option.png").get(0).getVisible());
		touch(MotionEvent.ACTION_UP, 400, 100);

		// The back button sits at the top left.
		tap(60, 600);
		idle(0.6);
		assertNotNull(layer(CayChooseGameScene.class));
	}

	@Test
	public void levelFollowsTheBalanceThresholds() {
		// Each pair is a balance and the level it should give, on both sides of the 100000, 500000
		// and 2000000 thresholds.
		int[][] cases = { { 99999, 1 }, { 100000, 2 }, { 499999, 3 }, { 500000, 4 }, { 1999999, 5 }, { 2000000, 6 } };
		for (int[] c : cases) {
			menuWithBalance(c[0]);
			assertTrue(c[0] + " gives " + labels(), labels().contains("Lv." + c[1]));
			assertEquals(c[1], manager.current_level);
		}
	}

	@Test
	public void pickedAvatarIsSavedAndShownInMenuOptionsAndTable() {
		menuWithBalance(1000);
		// Tapping the avatar starts a pick for result with request 101, which onActivityResult
		// handles.
		tap(80, 310);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(101, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		// A cancelled pick writes no file.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertFalse(activity.getFileStreamPath("userimg").exists());

		Intent data = new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, data);
		assertTrue(activity.getFileStreamPath("userimg").exists());
		assertNotNull(layer(CayMenuScene.class));
		// The menu is rebuilt with the picked image, so its sprite's texture is named by the file
		// and not by the asset path.
		assertEquals(1, sprites("userimg").size());

		// The options scene and then the table must both show the same picked avatar.
		tap(675, 250);
		idle(0.3);
		assertNotNull(layer(CayOptionScene.class));
		assertEquals(1, sprites("userimg").size());
		tap(100, 100);
		idle(0.6);
		tap(736, 478);
		idle(0.3);
		assertNotNull(layer(CayGameScene.class));
		assertEquals(1, sprites("userimg").size());
	}

	/** A store that hands out a purchase screen and never reports a payment. */
	private static class UnpaidStore extends IInAppBillingService.Stub {
		int skuQueries;

		@Override
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
			skuQueries++;
			Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", 0);
			ArrayList<String> details = new ArrayList<String>();
			details.add("{\"productId\":\"CoinPack1\",\"price\":\"$0.99\"}");
			details.add("not json");
			answer.putStringArrayList("DETAILS_LIST", details);
			return answer;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			Bundle answer = new Bundle();
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(CayliBaccarat.activity, 0, new Intent(),
					PendingIntent.FLAG_IMMUTABLE));
			return answer;
		}
	}

	@Test
	public void shopBuysOnlyThroughTheStoreAndBackReturns() {
		// No store service connects under the test runner.
		assertNull(activity.mService);
		menuWithBalance(5000);
		tap(900, 600);
		idle(0.3);
		assertNotNull(layer(CcayShop.class));
		assertEquals(3, sprites("images/buy.png").size());

		// Without a store, a buy tap plays the click but launches no purchase.
		tap(832, 452);
		assertTrue(shadowOf(manager.soundPool).wasResourcePlayed(R.raw.click));
		assertNull(shadowOf(activity).getLastIntentSenderRequest());

		UnpaidStore store = new UnpaidStore();
		activity.mService = store;
		tap(60, 600);
		idle(0.6);
		tap(900, 600);
		idle(0.3);
		// Reopening the shop with a store present queries it exactly once.
		assertEquals(1, store.skuQueries);
		tap(832, 212);
		// The buy button launches the store's purchase screen with request 1001.
		assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		// A cancelled purchase with RESPONSE_CODE 1 grants nothing, so the balance stays 5000.
		activity.onActivityResult(1001, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		assertEquals(5000, CayliBaccarat.getTotalChip());

		tap(60, 600);
		idle(0.6);
		assertNotNull(layer(CayMenuScene.class));
	}
}
