// Stand-in for the cocos2d-android engine (not served by any registry): holds menu items and takes
// the touches that begin on one of them, without setIsTouchEnabled.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCNode {
	private CCMenuItem selectedItem;

	private CCMenu(CCMenuItem... items) {
		for (CCMenuItem item : items)
			addChild(item);
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	private CCMenuItem itemAt(MotionEvent event) {
		CGPoint p = convertTouchToNodeSpace(event);
		for (CCNode child : getChildren())
			if (child instanceof CCMenuItem && child.getVisible() && CGRect.containsPoint(child.getBoundingBox(), p))
				return (CCMenuItem) child;
		return null;
	}

	/** True when the touch begins on an item: the menu then takes the rest of it. */
	public boolean touchBegan(MotionEvent event) {
		selectedItem = itemAt(event);
		if (selectedItem != null)
			selectedItem.selected();
		return selectedItem != null;
	}

	public void touchMoved(MotionEvent event) {
		if (itemAt(event) == selectedItem)
			selectedItem.selected();
		else
			selectedItem.unselected();
	}

	/** A release on the item that was pressed activates it. */
	public void touchEnded(MotionEvent event) {
		CCMenuItem item = selectedItem;
		selectedItem = null;
		item.unselected();
		if (itemAt(event) == item)
			item.activate();
	}

	public void touchCancelled(MotionEvent event) {
		selectedItem.unselected();
		selectedItem = null;
	}
}
