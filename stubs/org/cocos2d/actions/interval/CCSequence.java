// Stand-in for the cocos2d-android engine (not served by any registry): runs its actions one after
// another; an action starts when the ones before it have used up their time.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;
	private int finished;
	private float finishedTime;
	private boolean running;

	private CCSequence(CCFiniteTimeAction[] actions) {
		super(total(actions));
		this.actions = actions;
	}

	private static float total(CCFiniteTimeAction[] actions) {
		float d = 0;
		for (CCFiniteTimeAction a : actions)
			d += a.getDuration();
		return d;
	}

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		finished = 0;
		finishedTime = 0;
		running = false;
	}

	@Override
	public void update(float t) {
		float now = t >= 1 ? Float.MAX_VALUE : t * duration;
		while (finished < actions.length && now >= finishedTime) {
			CCFiniteTimeAction a = actions[finished];
			if (!running) {
				a.start(target);
				running = true;
			}
			float d = a.getDuration();
			float part = d <= 0 ? 1 : Math.min(1, (now - finishedTime) / d);
			a.update(part);
			if (part < 1)
				return;
			running = false;
			finished++;
			finishedTime += d;
		}
	}
}
