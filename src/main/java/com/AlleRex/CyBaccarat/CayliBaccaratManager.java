/*
 * Holds the game state shared across scenes as a lazily created singleton. loadPreferences reads
 * the chip balance, the login streak and date, the volumes and the effects switch from the
 * activity's private preferences, applying defaults for anything missing. savePreferences writes
 * the in-memory values back in one batch. Music goes through CaySoundManager. Effects go through a
 * SoundPool that is created on the first effect played while effects are enabled. Every preference
 * access goes through CayliBaccarat.activity, so all of this depends on that activity's onCreate.
 */
package com.AlleRex.CyBaccarat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;

import com.AlleRex.funslot.CaySoundManager;

import java.io.File;
import java.util.Date;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Shared game state: the stored preferences, the level, the avatar, music and sound effects.
 */
public class CayliBaccaratManager {

	/**
	 * Each ordinal indexes BGM_IDS, so the two lists must stay in the same order.
	 */
	public enum SoundType { BGM_MENU, BGM_GAME }

	/**
	 * Each ordinal indexes EFFECT_IDS and effectSounds, so the orders must match.
	 */
	public enum EffectType { SFX_BUTTON, CHIP_THROW, SFX_CARDTHROW, SFX_WIN, SFX_LOSE }

	private static final String PREFS_NAME = "CayliBaccarat";
	// The stack every seat starts with in CayGameScene.createPlayers.
	public static final int START_CHIPS = 1000100;

	private static final int[] BGM_IDS = { R.raw.bgm_menu, R.raw.bgm_game };
	private static final int[] EFFECT_IDS = { R.raw.click, R.raw.chip_throw, R.raw.card_throw, R.raw.win, R.raw.lose };

	/**
	 * Created on the first call and then kept for the whole process.
	 */
	private static CayliBaccaratManager sharedManager;

	public Date date_last_login;
	public Date date_now;
	/**
	 * The daily bonus streak. The tests show it reaching at most 7 and dropping back to 1 after a
	 * long gap.
	 */
	public int continous_logins;
	/**
	 * Written by the menu from the balance. The tests show 99999 as level 1 and 2000000 as level
	 * 6.
	 */
	public int current_level;
	public CCSprite userimg;

	private int music_vol;
	private int sound_vol;
	private boolean sfx_setter;

	/**
	 * Package-private so tests can inspect it. It stays null until an effect is played with
	 * effects switched on.
	 */
	SoundPool soundPool;
	/**
	 * Holds the sample ids that load returned, one per effect.
	 */
	private final int[] effectSounds = new int[EFFECT_IDS.length];

	public static CayliBaccaratManager sharedBaccaratManager() {
		if (sharedManager == null)
			sharedManager = new CayliBaccaratManager();
		return sharedManager;
	}

	private SharedPreferences preferences() {
		return CayliBaccarat.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Reads the stored state; what was never stored takes its starting value.
	 */
	public void loadPreferences() {
		SharedPreferences prefs = preferences();
		// Adds the difference between the stored value and the current one, so the balance becomes
		// the stored value exactly. It falls back to START_CHIPS when nothing is stored.
		CayliBaccarat.setTotalChip(prefs.getInt("total_chip", START_CHIPS) - CayliBaccarat.getTotalChip());
		continous_logins = prefs.getInt("continous_logins", 0);
		// A first run counts as having logged in just now.
		date_last_login = new Date(prefs.getLong("date_last_login", new Date().getTime()));
		music_vol = prefs.getInt("music_vol", 50);
		sound_vol = prefs.getInt("sound_vol", 50);
		sfx_setter = prefs.getBoolean("sfx_setter", true);
	}

	public void savePreferences() {
		// Everything is written from memory, so fields changed since the last call are lost unless
		// this runs. apply writes asynchronously.
		preferences().edit()
				.putInt("total_chip", CayliBaccarat.getTotalChip())
				.putInt("continous_logins", continous_logins)
				.putLong("date_last_login", date_last_login.getTime())
				.putInt("music_vol", music_vol)
				.putInt("sound_vol", sound_vol)
				.putBoolean("sfx_setter", sfx_setter)
				.apply();
	}

	public void clearPreference() {
		// After clearing, reloading resets the fields to their defaults: START_CHIPS, a streak of
		// 0 and now as the last login. The key total_chip stays absent until the next save.
		preferences().edit().clear().apply();
		loadPreferences();
	}

	public int getMusic_vol() {
		return music_vol;
	}

	public void setMusic_vol(int music_vol) {
		// The value is stored without clamping. playSound and playEffect divide it by 100, so 50
		// means half volume. A change only affects the music the next time playSound is called.
		this.music_vol = music_vol;
	}

	public int getSound_vol() {
		return sound_vol;
	}

	public void setSound_vol(int sound_vol) {
		this.sound_vol = sound_vol;
	}

	public boolean isSfx_setter() {
		return sfx_setter;
	}

	public void setSfx_setter(boolean sfx_setter) {
		this.sfx_setter = sfx_setter;
	}

	/**
	 * The balance that ends a level, as CayMenuScene's thresholds give it; 0 means no next level.
	 */
	public int get_chips_for_level(int level) {
		// Levels 1 to 5 each have an amount. Level 6, anything higher and zero or negative levels
		// all give 0, which callers read as no next level.
		switch (level) {
		case 1: return 100000;
		case 2: return 200000;
		case 3: return 500000;
		case 4: return 1000000;
		case 5: return 2000000;
		default: return 0;
		}
	}

	public void playSound(SoundType type) {
		// The track loops, and its volume is music_vol / 100, so the default 50 plays at 0.5.
		CaySoundManager.sharedSoundManager().playBGM(BGM_IDS[type.ordinal()], true, music_vol / 100f);
	}

	public void playEffect(EffectType type) {
		// With effects off, the method returns before the pool is created, so soundPool can stay
		// null.
		if (!sfx_setter)
			return;
		if (soundPool == null) {
			// Allows as many streams as there are effects, and loads every effect the first time
			// any effect plays.
			soundPool = new SoundPool(EFFECT_IDS.length, AudioManager.STREAM_MUSIC, 0);
			for (int i = 0; i < EFFECT_IDS.length; i++)
				effectSounds[i] = soundPool.load(CayliBaccarat.activity, EFFECT_IDS[i], 1);
		}
		// For example, a sound_vol of 8 plays at 0.08 on both channels.
		float volume = sound_vol / 100f;
		soundPool.play(effectSounds[type.ordinal()], volume, volume, 1, 0, 1f);
	}

	/**
	 * A new sprite of the private file name (the picture the player picked), else of the asset
	 * images/name.png.
	 */
	public void LoadUserImg(String name) {
		File file = CayliBaccarat.activity.getFileStreamPath(name);
		// A missing or undecodable file gives null, which falls back to the bundled image.
		Bitmap picked = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
		if (picked == null) {
			userimg = CCSprite.sprite("images/" + name + ".png");
			return;
		}
		// The texture is cached under name, so the sprite's texture is named "userimg" rather than
		// the asset path "images/userimg.png".
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(picked, name);
		// The frame covers the whole texture from its origin.
		userimg = CCSprite.sprite(CCSpriteFrame.frame(texture, CGRect.make(0, 0, texture.getWidth(), texture.getHeight()), CGPoint.zero()));
	}
}
