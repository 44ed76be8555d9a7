// Stand-in for the cocos2d-android engine (not served by any registry): an image's name and pixel
// size. No pixels are kept, since nothing is drawn.
package org.cocos2d.opengl;

public class CCTexture2D {
	private final String name;
	private final int width, height;

	public CCTexture2D(String name, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public String getName() {
		return name;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
