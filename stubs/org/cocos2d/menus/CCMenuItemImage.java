// Stand-in for the cocos2d-android engine (not served by any registry): a button shown by its
// normal image, and by its selected image while it is pressed.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private final CCSprite normalImage, selectedImage;

	private CCMenuItemImage(String normal, String selected, CCNode target, String selector) {
		super(target, selector);
		normalImage = CCSprite.sprite(normal);
		selectedImage = CCSprite.sprite(selected);
		setContentSize(normalImage.getContentSize().width, normalImage.getContentSize().height);
		for (CCSprite image : new CCSprite[] { normalImage, selectedImage }) {
			image.setAnchorPoint(0, 0);
			addChild(image);
		}
		unselected();
	}

	public static CCMenuItemImage item(String normal, String selected, CCNode target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}

	@Override
	public void selected() {
		super.selected();
		normalImage.setVisible(false);
		selectedImage.setVisible(true);
	}

	@Override
	public void unselected() {
		super.unselected();
		normalImage.setVisible(true);
		selectedImage.setVisible(false);
	}
}
