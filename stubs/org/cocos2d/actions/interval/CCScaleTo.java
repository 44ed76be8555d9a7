// Stand-in for the cocos2d-android engine (not served by any registry): scales the node to a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCFiniteTimeAction {
	private final float end;
	private float beginX, beginY;

	private CCScaleTo(float d, float end) {
		super(d);
		this.end = end;
	}

	public static CCScaleTo action(float d, float s) {
		return new CCScaleTo(d, s);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		beginX = target.getScaleX();
		beginY = target.getScaleY();
	}

	@Override
	public void update(float t) {
		target.setScaleX(beginX + (end - beginX) * t);
		target.setScaleY(beginY + (end - beginY) * t);
	}
}
