package com.AlleRex.CyBaccarat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Starts CayliBaccarat at 960x640 and drives it by touches (design coordinates, y up) and time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public abstract class GameTest {
	protected ActivityController<CayliBaccarat> controller;
	protected CayliBaccarat activity;

	@Before
	public void launch() {
		start();
	}

	@After
	public void finish() {
		controller.pause().stop().destroy();
	}

	protected void start() {
		controller = Robolectric.buildActivity(CayliBaccarat.class).setup();
		activity = controller.get();
	}

	protected void restart() {
		finish();
		start();
	}

	protected void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected void touch(int action, float x, float y) {
		View view = activity.findViewById(android.R.id.content);
		view = ((android.view.ViewGroup) view).getChildAt(0);
		long now = SystemClock.uptimeMillis();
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
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** Every node of the running scene that is a T, in tree order. */
	protected static <T> List<T> find(Class<T> type) {
		List<T> out = new ArrayList<T>();
		collect(CCDirector.sharedDirector().getRunningScene(), type, out);
		return out;
	}

	private static <T> void collect(CCNode node, Class<T> type, List<T> out) {
		if (type.isInstance(node))
			out.add(type.cast(node));
		for (CCNode child : node.getChildren())
			collect(child, type, out);
	}

	protected static <T> T layer(Class<T> type) {
		List<T> found = find(type);
		return found.isEmpty() ? null : found.get(0);
	}
}
