// Stand-in for the cocos2d-android engine (not served by any registry): calls the target's public method
// selector(Object) with the node that runs the action.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCFiniteTimeAction {
	private final Object callTarget;
	private final String selector;
	private boolean called;

	private CCCallFuncN(Object callTarget, String selector) {
		super(0);
		this.callTarget = callTarget;
		this.selector = selector;
	}

	public static CCCallFuncN action(Object target, String selector) {
		return new CCCallFuncN(target, selector);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		called = false;
	}

	@Override
	public void update(float t) {
		if (!called) {
			called = true;
			CCNode.callByName(callTarget, selector, Object.class, target);
		}
	}
}
