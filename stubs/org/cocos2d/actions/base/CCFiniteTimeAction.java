// Stand-in for the cocos2d-android engine (not served by any registry): an action that lasts duration
// seconds; update(t) shows it at t, from 0 to 1 of its time.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction extends CCAction {
	protected final float duration;
	private float elapsed;
	private boolean done;

	protected CCFiniteTimeAction(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		elapsed = 0;
		done = false;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		update(t);
		done = t >= 1;
	}

	@Override
	public boolean isDone() {
		return done;
	}

	public abstract void update(float t);
}
