// Stand-in for the cocos2d-android engine (not served by any registry): runs its actions together.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;

	private CCSpawn(CCFiniteTimeAction[] actions) {
		super(longest(actions));
		this.actions = actions;
	}

	private static float longest(CCFiniteTimeAction[] actions) {
		float d = 0;
		for (CCFiniteTimeAction a : actions)
			d = Math.max(d, a.getDuration());
		return d;
	}

	public static CCSpawn actions(CCFiniteTimeAction... actions) {
		return new CCSpawn(actions);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		for (CCFiniteTimeAction a : actions)
			a.start(target);
	}

	@Override
	public void update(float t) {
		float now = t * duration;
		for (CCFiniteTimeAction a : actions)
			a.update(a.getDuration() <= 0 || t >= 1 ? 1 : Math.min(1, now / a.getDuration()));
	}
}
