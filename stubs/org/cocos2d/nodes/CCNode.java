// Stand-in for the cocos2d-android engine (not served by any registry): the node tree, with its
// timers and actions, which CCDirector advances while the node's scene runs. Nothing is drawn.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();
	private CCNode parent;
	private int zOrder;
	private int tag = -1;

	private CGPoint position = CGPoint.zero();
	private CGPoint anchorPoint = CGPoint.zero();
	private CGSize contentSize = CGSize.make(0, 0);
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true;
	private int opacity = 255;
	private ccColor3B color = ccColor3B.ccWHITE;

	private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();
	private final List<CCAction> actions = new ArrayList<CCAction>();

	public void addChild(CCNode child) {
		addChild(child, 0, child.tag);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	/** Children stay sorted by z; equal z keeps the order of adding. */
	public void addChild(CCNode child, int z, int tag) {
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
	}

	public List<CCNode> getChildren() {
		return new ArrayList<CCNode>(children);
	}

	/** This node and every node below it, in tree order. */
	public List<CCNode> allNodes() {
		List<CCNode> out = new ArrayList<CCNode>();
		out.add(this);
		for (CCNode child : children)
			out.addAll(child.allNodes());
		return out;
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public CCNode getParent() {
		return parent;
	}

	public void removeSelf() {
		removeFromParentAndCleanup(true);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent == null)
			return;
		parent.children.remove(this);
		parent = null;
		if (cleanup)
			cleanup();
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : getChildren())
			child.removeFromParentAndCleanup(cleanup);
	}

	/** Stops the actions and timers of this node and of everything below it. */
	public void cleanup() {
		stopAllActions();
		timers.clear();
		for (CCNode child : children)
			child.cleanup();
	}

	public void setPosition(float x, float y) {
		position = CGPoint.make(x, y);
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.make(position.x, position.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = CGPoint.make(x, y);
	}

	public void setAnchorPoint(CGPoint p) {
		setAnchorPoint(p.x, p.y);
	}

	public void setContentSize(float w, float h) {
		contentSize = CGSize.make(w, h);
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setColor(ccColor3B c) {
		color = c;
	}

	/** The node's rectangle in its parent's space. */
	public CGRect getBoundingBox() {
		float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
		return CGRect.make(position.x - anchorPoint.x * w, position.y - anchorPoint.y * h, w, h);
	}

	/** A point of the scene (y up) in this node's own coordinates. */
	public CGPoint convertToNodeSpace(CGPoint world) {
		CGPoint p = parent == null ? world : parent.convertToNodeSpace(world);
		return CGPoint.make((p.x - position.x) / scaleX + anchorPoint.x * contentSize.width,
				(p.y - position.y) / scaleY + anchorPoint.y * contentSize.height);
	}

	/** The view's pixel (y down) in this node's own coordinates. */
	public CGPoint convertTouchToNodeSpace(MotionEvent event) {
		CGSize win = CCDirector.sharedDirector().winSize();
		return convertToNodeSpace(CGPoint.make(event.getX(), win.height - event.getY()));
	}

	/** Calls this node's public method name(float) every interval seconds. */
	public void schedule(String name, float interval) {
		timers.put(name, new float[] { interval, 0 });
	}

	public void unschedule(String name) {
		timers.remove(name);
	}

	public void runAction(CCAction action) {
		action.start(this);
		actions.add(action);
	}

	public void stopAllActions() {
		actions.clear();
	}

	/** One frame of dt seconds: due timers fire, then running actions step. */
	void tick(float dt) {
		for (Map.Entry<String, float[]> timer : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
			float[] t = timer.getValue();
			if (timers.get(timer.getKey()) != t)
				continue;
			t[1] += dt;
			if (t[1] >= t[0]) {
				float elapsed = t[1];
				t[1] -= t[0];
				callByName(this, timer.getKey(), float.class, elapsed);
			}
		}
		for (CCAction action : new ArrayList<CCAction>(actions)) {
			if (!actions.contains(action))
				continue;
			action.step(dt);
			if (action.isDone())
				actions.remove(action);
		}
	}

	/** Calls target's public method name(arg), as the engine calls selectors given by name. */
	public static void callByName(Object target, String name, Class<?> type, Object arg) {
		try {
			target.getClass().getMethod(name, type).invoke(target, arg);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("no public " + name + "(" + type.getSimpleName() + ") on " + target.getClass(), e);
		}
	}
}
