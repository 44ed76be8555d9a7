// Stand-in for the cocos2d-android engine (not served by any registry): runs its action a number of
// times, one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeat extends CCFiniteTimeAction {
	private final CCFiniteTimeAction other;
	private final int times;
	private int finished;

	private CCRepeat(CCFiniteTimeAction other, int times) {
		super(other.getDuration() * times);
		this.other = other;
		this.times = times;
	}

	public static CCRepeat action(CCFiniteTimeAction other, int times) {
		return new CCRepeat(other, times);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		finished = 0;
		other.start(target);
	}

	@Override
	public void update(float t) {
		float d = other.getDuration();
		float now = t >= 1 ? times * d : t * duration;
		while (finished < times && (d <= 0 || now >= (finished + 1) * d)) {
			other.update(1);
			if (++finished < times)
				other.start(target);
		}
		if (finished < times)
			other.update((now - finished * d) / d);
	}
}
