// Stand-in for the cocos2d-android engine (not served by any registry): runs its action again each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCFiniteTimeAction other;

	private CCRepeatForever(CCFiniteTimeAction other) {
		this.other = other;
	}

	public static CCRepeatForever action(CCFiniteTimeAction other) {
		return new CCRepeatForever(other);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		other.start(target);
	}

	@Override
	public void step(float dt) {
		other.step(dt);
		if (other.isDone())
			other.start(target);
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
