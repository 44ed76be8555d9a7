// Stand-in for the cocos2d-android engine (not served by any registry): shows an animation's frames,
// spread evenly over its duration, on a sprite.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCFiniteTimeAction {
	private final List<CCSpriteFrame> frames;
	private final boolean restoreOriginalFrame;
	private CCSpriteFrame originalFrame;

	private CCAnimate(float d, CCAnimation animation, boolean restoreOriginalFrame) {
		super(d);
		frames = animation.frames();
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	public static CCAnimate action(float d, CCAnimation animation, boolean restoreOriginalFrame) {
		return new CCAnimate(d, animation, restoreOriginalFrame);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		originalFrame = ((CCSprite) target).displayedFrame();
	}

	@Override
	public void update(float t) {
		CCSprite sprite = (CCSprite) target;
		// Restores the original frame inside update once t reaches 1, so an action stopped early
		// keeps its frame; cocos2d restores it in stop.
		if (t >= 1 && restoreOriginalFrame)
			sprite.setDisplayFrame(originalFrame);
		else
			sprite.setDisplayFrame(frames.get(Math.min(frames.size() - 1, (int) (t * frames.size()))));
	}
}
