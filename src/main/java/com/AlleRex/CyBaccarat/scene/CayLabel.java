/*
 * Thin label subclass that passes text, font name and size straight to CCLabel.
 */
package com.AlleRex.CyBaccarat.scene;

import org.cocos2d.nodes.CCLabel;

public class CayLabel extends CCLabel {
	
	public CayLabel(CharSequence string, String fontname, float fontsize) {
		
		super(string, fontname, fontsize);
	}
}
