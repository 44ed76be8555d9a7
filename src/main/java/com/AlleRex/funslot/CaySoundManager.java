package com.AlleRex.funslot;

import android.media.MediaPlayer;

import org.cocos2d.nodes.CCDirector;

/**
 * The one place that plays background music, so a new track always replaces the one playing.
 */
public class CaySoundManager {

	private static CaySoundManager sharedManager;

	private MediaPlayer bgm;

	public static CaySoundManager sharedSoundManager() {
		if (sharedManager == null)
			sharedManager = new CaySoundManager();
		return sharedManager;
	}

	public void playBGM(int resId) {
		playBGM(resId, false, 1.0f);
	}

	/**
	 * Stops the track that plays and starts resId. A player that cannot be made plays nothing.
	 */
	public void playBGM(int resId, boolean looping, float volume) {
		if (bgm != null) {
			bgm.stop();
			bgm.release();
		}
		bgm = MediaPlayer.create(CCDirector.sharedDirector().getActivity(), resId);
		if (bgm == null)
			return;
		bgm.setLooping(looping);
		bgm.setVolume(volume, volume);
		bgm.start();
	}
}
