// Stand-in for the cocos2d-android engine (not served by any registry): runs one scene at a time
// and advances its timers and actions about 60 times a second on the Android main looper.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector sharedDirector = new CCDirector();

	private Activity activity;
	private CCScene runningScene;
	private Handler handler;
	private long lastTick;

	private final Runnable mainLoop = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastTick) / 1000f;
			lastTick = now;
			CCScene scene = runningScene;
			if (scene != null) {
				for (CCNode node : scene.allNodes()) {
					if (runningScene != scene)
						break;
					node.tick(dt);
				}
			}
			handler.postDelayed(this, 16);
		}
	};

	public static CCDirector sharedDirector() {
		return sharedDirector;
	}

	/** A later call replaces the earlier view and activity and restarts the main loop. */
	public void attachInView(CCGLSurfaceView view) {
		activity = (Activity) view.getContext();
		if (handler != null)
			handler.removeCallbacks(mainLoop);
		handler = new Handler(Looper.getMainLooper());
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(mainLoop, 16);
	}

	public Activity getActivity() {
		return activity;
	}

	/** The attached activity's screen in pixels. */
	public CGSize winSize() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
	}

	public void replaceScene(CCScene scene) {
		runningScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void end() {
		if (handler != null)
			handler.removeCallbacks(mainLoop);
		runningScene = null;
	}
}
