// Stand-in for the cocos2d-android engine (not served by any registry): a text label that keeps its
// string; nothing is drawn.
package org.cocos2d.nodes;

public class CCLabel extends CCSprite {
	private CharSequence string;

	public CCLabel(CharSequence string, String fontname, float fontsize) {
		this.string = string;
	}

	public static CCLabel makeLabel(String string, String fontname, float fontsize) {
		return new CCLabel(string, fontname, fontsize);
	}

	public void setString(CharSequence string) {
		this.string = string;
	}

	public String getString() {
		return string.toString();
	}
}
