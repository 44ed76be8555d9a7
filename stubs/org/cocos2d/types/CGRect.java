// Stand-in for the cocos2d-android engine (not served by any registry): a rectangle, origin at its
// lower left corner.
package org.cocos2d.types;

public class CGRect {
	public final CGPoint origin;
	public final CGSize size;

	private CGRect(float x, float y, float w, float h) {
		origin = CGPoint.make(x, y);
		size = CGSize.make(w, h);
	}

	public static CGRect make(float x, float y, float w, float h) {
		return new CGRect(x, y, w, h);
	}

	/** Edges count as inside. */
	public static boolean containsPoint(CGRect rect, CGPoint point) {
		return point.x >= rect.origin.x && point.x <= rect.origin.x + rect.size.width
				&& point.y >= rect.origin.y && point.y <= rect.origin.y + rect.size.height;
	}
}
