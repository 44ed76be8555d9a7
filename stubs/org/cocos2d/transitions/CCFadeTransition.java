// Stand-in for the cocos2d-android engine (not served by any registry): a scene that runs for t
// seconds, then hands over to the scene it leads to. No fade is drawn.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCFadeTransition extends CCScene {
	private final CCScene inScene;

	private CCFadeTransition(float t, CCScene scene) {
		inScene = scene;
		schedule("finish", t);
	}

	public static CCFadeTransition transition(float t, CCScene scene) {
		return new CCFadeTransition(t, scene);
	}

	public void finish(float dt) {
		unschedule("finish");
		CCDirector.sharedDirector().replaceScene(inScene);
	}
}
