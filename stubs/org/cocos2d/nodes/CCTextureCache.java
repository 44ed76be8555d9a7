// Stand-in for the cocos2d-android engine (not served by any registry): loads each image once, from
// the attached activity's assets, and keeps its size.
package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache sharedTextureCache = new CCTextureCache();

	private final Map<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return sharedTextureCache;
	}

	/** An asset path; a missing or unreadable image throws. */
	public CCTexture2D addImage(String path) {
		CCTexture2D texture = textures.get(path);
		if (texture != null)
			return texture;
		Bitmap bitmap;
		try {
			InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("missing image " + path, e);
		}
		if (bitmap == null)
			throw new IllegalArgumentException("unreadable image " + path);
		return addImage(bitmap, path);
	}

	/** An image made at run time; it replaces what was cached under key. */
	public CCTexture2D addImage(Bitmap bitmap, String key) {
		CCTexture2D texture = new CCTexture2D(key, bitmap.getWidth(), bitmap.getHeight());
		textures.put(key, texture);
		return texture;
	}
}
