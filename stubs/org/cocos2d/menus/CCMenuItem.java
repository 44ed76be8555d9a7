// Stand-in for the cocos2d-android engine (not served by any registry): a button that calls its
// target's public method selector(Object) when activated.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void activate() {
		CCNode.callByName(target, selector, Object.class, this);
	}

	/** Shown pressed. */
	public void selected() {
	}

	public void unselected() {
	}
}
