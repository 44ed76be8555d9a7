/*
 * Shows a short-lived alert: a titled panel with one or two coloured message lines that removes
 * itself after 1.5 seconds.
 */
package com.AlleRex.CyBaccarat.scene;

import static org.cocos2d.types.ccColor3B.ccc3;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

public class CaylAlertBox extends CCSprite {
	CaylAlertBox(String title, String alertmsg) {
		super("images/alert_bg.png");

		// Labels are children of the panel, so their positions are relative to its lower-left
		// corner.
		this.setPosition(480, 320);

		CCLabel label = CCLabel.makeLabel(title, "Arial", 40);
		label.setColor(ccc3(8, 181, 168));
		label.setPosition(250, 250);

		CCLabel msg = CCLabel.makeLabel(alertmsg, "Arial", 30);
		msg.setColor(ccc3(165, 227, 82));
		msg.setPosition(250, 150);

		this.addChild(label);
		this.addChild(msg);

		// The selector is found by name, so it must match _removeSelf exactly.
		this.schedule("_removeSelf", 1.5f);
	}

	CaylAlertBox(String title, String alertmsg1, String alertmsg2) {
		super("images/alert_bg.png");

		this.setPosition(480, 320);

		CCLabel label = CCLabel.makeLabel(title, "Arial", 40);
		label.setColor(ccc3(8, 181, 168));
		label.setPosition(250, 250);

		CCLabel msg1 = CCLabel.makeLabel(alertmsg1, "Arial", 30);
		msg1.setColor(ccc3(165, 227, 82));
		msg1.setPosition(250, 150);

		CCLabel msg2 = CCLabel.makeLabel(alertmsg2, "Arial", 30);
		msg2.setColor(ccc3(165, 227, 82));
		msg2.setPosition(250, 80);

		this.addChild(label);
		this.addChild(msg1);
		this.addChild(msg2);

		this.schedule("_removeSelf", 1.5f);
	}

    public void _removeSelf(float delta) {
        // Unschedules first so the removal runs only once instead of repeating every 1.5 s.
        this.unschedule("_removeSelf");
        this.removeFromParentAndCleanup(true);
    }

}
