// Stand-in for the cocos2d-android engine (not served by any registry): moves the node to a point.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCFiniteTimeAction {
	private final CGPoint end;
	private CGPoint begin;

	private CCMoveTo(float d, CGPoint end) {
		super(d);
		this.end = end;
	}

	public static CCMoveTo action(float d, CGPoint end) {
		return new CCMoveTo(d, end);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		begin = target.getPosition();
	}

	@Override
	public void update(float t) {
		target.setPosition(begin.x + (end.x - begin.x) * t, begin.y + (end.y - begin.y) * t);
	}
}
