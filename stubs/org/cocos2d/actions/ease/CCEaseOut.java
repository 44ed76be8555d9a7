// Stand-in for the cocos2d-android engine (not served by any registry): runs its action fast at first and
// slow at the end (its time raised to 1/rate).
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCEaseOut extends CCFiniteTimeAction {
	private final CCFiniteTimeAction other;
	private final float rate;

	private CCEaseOut(CCFiniteTimeAction other, float rate) {
		super(other.getDuration());
		this.other = other;
		this.rate = rate;
	}

	public static CCEaseOut action(CCFiniteTimeAction other, float rate) {
		return new CCEaseOut(other, rate);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		other.start(target);
	}

	@Override
	public void update(float t) {
		other.update((float) Math.pow(t, 1 / rate));
	}
}
