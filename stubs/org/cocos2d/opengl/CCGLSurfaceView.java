// Stand-in for the cocos2d-android engine (not served by any registry): the view the activity shows.
// It draws nothing and hands each touch to the running scene: first to a menu whose item it begins
// on, else to every layer that enabled touches.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCGLSurfaceView extends View {
	private CCMenu touchedMenu;

	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		if (scene == null)
			return true;
		List<CCNode> nodes = scene.allNodes();
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchedMenu = null;
			for (CCNode node : nodes)
				if (node instanceof CCMenu && node.getVisible() && ((CCMenu) node).touchBegan(event)) {
					touchedMenu = (CCMenu) node;
					return true;
				}
		}
		if (touchedMenu != null) {
			if (action == MotionEvent.ACTION_MOVE)
				touchedMenu.touchMoved(event);
			else if (action == MotionEvent.ACTION_UP)
				touchedMenu.touchEnded(event);
			else if (action == MotionEvent.ACTION_CANCEL)
				touchedMenu.touchCancelled(event);
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				touchedMenu = null;
			return true;
		}
		for (CCNode node : nodes) {
			if (!(node instanceof CCLayer) || !((CCLayer) node).isTouchEnabled())
				continue;
			CCLayer layer = (CCLayer) node;
			if (action == MotionEvent.ACTION_DOWN)
				layer.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				layer.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP)
				layer.ccTouchesEnded(event);
			else if (action == MotionEvent.ACTION_CANCEL)
				layer.ccTouchesCancelled(event);
		}
		return true;
	}
}
