// Stand-in for the cocos2d-android engine (not served by any registry): a named list of frames.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
	private final List<CCSpriteFrame> frames;

	private CCAnimation(List<CCSpriteFrame> frames) {
		this.frames = new ArrayList<CCSpriteFrame>(frames);
	}

	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		return new CCAnimation(frames);
	}

	public List<CCSpriteFrame> frames() {
		return frames;
	}
}
