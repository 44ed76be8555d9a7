// Stand-in for the cocos2d-android engine (not served by any registry): a node that shows a sprite
// frame; its content size is the frame's size.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
	private CCSpriteFrame frame;

	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public CCSprite(String path) {
		this();
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(path);
		init(CCSpriteFrame.frame(texture, CGRect.make(0, 0, texture.getWidth(), texture.getHeight()), CGPoint.zero()));
	}

	public CCSprite(CCSpriteFrame frame) {
		this();
		init(frame);
	}

	public static CCSprite sprite(String path) {
		return new CCSprite(path);
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		return new CCSprite(frame);
	}

	public void init(CCSpriteFrame frame) {
		setDisplayFrame(frame);
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		this.frame = frame;
		setContentSize(frame.getRect().size.width, frame.getRect().size.height);
	}

	public CCSpriteFrame displayedFrame() {
		return frame;
	}
}
