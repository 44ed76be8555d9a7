// Stand-in for the cocos2d-android engine (not served by any registry): a number label drawn from a
// char map image of equal cells; it keeps its string.
package org.cocos2d.nodes;

public class CCLabelAtlas extends CCNode {
	private final int itemWidth, itemHeight;
	private String string;

	private CCLabelAtlas(String string, String charMapFile, int itemWidth, int itemHeight) {
		CCTextureCache.sharedTextureCache().addImage(charMapFile);
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		setString(string);
	}

	public static CCLabelAtlas label(String string, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		return new CCLabelAtlas(string, charMapFile, itemWidth, itemHeight);
	}

	public void setString(String string) {
		this.string = string;
		setContentSize(string.length() * itemWidth, itemHeight);
	}

	public String getString() {
		return string;
	}
}
