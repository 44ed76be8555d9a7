// Stand-in for the cocos2d-android engine (not served by any registry): takes the node's opacity to a value.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCFadeTo extends CCFiniteTimeAction {
	private final int end;
	private int begin;

	private CCFadeTo(float d, int end) {
		super(d);
		this.end = end;
	}

	public static CCFadeTo action(float d, int opacity) {
		return new CCFadeTo(d, opacity);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		begin = target.getOpacity();
	}

	@Override
	public void update(float t) {
		target.setOpacity((int) (begin + (end - begin) * t));
	}
}
