/*
 * Base class for the tests. Before each test it launches CayliBaccarat on a 960x640 landscape
 * screen and records every MediaPlayer created. It drives the game with touches in design
 * coordinates, where y points up, and with simulated time on the main looper. The query helpers
 * search the running cocos2d scene by node type, texture name or label text. After each test it
 * destroys the activity, which unbinds the store and ends the director.
 */
package com.AlleRex.CyBaccarat;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.AlleRex.CyBaccarat.scene.CayMenuScene;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts CayliBaccarat at 960x640 and drives it by touches (design coordinates, y up) and time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public abstract class GameTest {
	protected ActivityController<CayliBaccarat> controller;
	protected CayliBaccarat activity;
	/**
	 * A process-wide singleton, so its fields carry over between activity launches within a run.
	 */
	protected final CayliBaccaratManager manager = CayliBaccaratManager.sharedBaccaratManager();
	/** Every MediaPlayer made, so music can be checked. */
	protected final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void launch() {
		// Gives every media source a one-hour length, so players built under the test runner can
		// prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		start();
	}

	@After
	public void finish() {
		controller.pause().stop().destroy();
	}

	protected void start() {
		// setup runs the activity through create, start and resume, so onCreate has built the
		// chooser scene when this returns.
		controller = Robolectric.buildActivity(CayliBaccarat.class).setup();
		activity = controller.get();
	}

	protected void restart() {
		finish();
		start();
	}

	protected SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE. The name matches the manager's preferences.
		return activity.getSharedPreferences("CayliBaccarat", 0);
	}

	/** Stores a balance and opens the menu, which loads it. */
	protected void menuWithBalance(int chips) {
		// commit writes synchronously, so the menu's load sees the new balance.
		prefs().edit().putInt("total_chip", chips).commit();
		CCDirector.sharedDirector().replaceScene(CayMenuScene.scene());
	}

	protected void idle(double seconds) {
		// Advances the looper's clock, which runs the engine's scheduled updates and transitions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected void touch(int action, float x, float y) {
		// The GL view is the only child of the content frame.
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Flips y for the 640-high view: design y 100 becomes view y 540.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 640 - y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// A single move jumps straight to the end point, with no intermediate steps.
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	protected static CCScene running() {
		return CCDirector.sharedDirector().getRunningScene();
	}

	/** Every node of the running scene that is a T, in tree order. */
	protected static <T> List<T> find(Class<T> type) {
		List<T> out = new ArrayList<T>();
		for (CCNode node : running().allNodes())
			if (type.isInstance(node))
				out.add(type.cast(node));
		return out;
	}

	protected static <T> T layer(Class<T> type) {
		List<T> found = find(type);
		// Returns the first match in tree order, or null when none is found.
		return found.isEmpty() ? null : found.get(0);
	}

	/** The running scene's sprites that show the image name. */
	protected static List<CCSprite> sprites(String name) {
		List<CCSprite> out = new ArrayList<CCSprite>();
		for (CCSprite s : find(CCSprite.class))
			if (s.displayedFrame() != null && s.displayedFrame().getTexture().getName().equals(name))
				out.add(s);
		return out;
	}

	/** The strings of the running scene's labels. */
	protected static List<String> labels() {
		List<String> out = new ArrayList<String>();
		for (CCLabel l : find(CCLabel.class))
			out.add(l.getString());
		for (CCLabelAtlas l : find(CCLabelAtlas.class))
			out.add(l.getString());
		return out;
	}
}
