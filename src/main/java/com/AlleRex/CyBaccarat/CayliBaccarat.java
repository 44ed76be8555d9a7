/*
 * Starts the game: it puts the cocos2d GL view on screen, loads the stored state through
 * CayliBaccaratManager, binds the store's billing service and runs the game chooser scene. The
 * chip balance is a static field. Every scene changes it through setTotalChip, and the manager
 * saves it. onActivityResult handles the avatar picker's result by writing the picked bitmap to a
 * private file and rebuilding the menu scene.
 */
package com.AlleRex.CyBaccarat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;

import com.AlleRex.CyBaccarat.scene.CayChooseGameScene;
import com.AlleRex.CyBaccarat.scene.CayMenuScene;
import com.android.vending.billing.IInAppBillingService;

import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * Launcher activity. It shows the engine's view, loads the stored state and starts at the game
 * chooser. The chip balance lives here for every scene.
 */
public class CayliBaccarat extends Activity {

	/**
	 * Set in onCreate. The manager reaches preferences, private files and the sound pool through
	 * this field, so its calls need onCreate to have run.
	 */
	public static CayliBaccarat activity;

	/**
	 * Static, so it outlives any one activity instance. It stays 0 until loadPreferences sets it
	 * to the stored value.
	 */
	private static int totalChip = 0;

	/**
	 * Null until the service connects and again after it disconnects. The binding is asynchronous,
	 * so it is still null while the first scene is built, and any user must check it.
	 */
	public IInAppBillingService mService;

	private final ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	public static int getTotalChip() {
		return totalChip;
	}

	/**
	 * Adds chips to the balance: callers pass a negative amount to charge it.
	 */
	public static void setTotalChip(int chips) {
		// There is no bound or overflow check. loadPreferences uses this to set an absolute value:
		// with 300 held and 1000 stored it adds 1000 - 300 = 700.
		totalChip += chips;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before loadPreferences, which reads preferences through the static field.
		activity = this;

		CCGLSurfaceView glSurfaceView = new CCGLSurfaceView(this);
		setContentView(glSurfaceView);
		// The director must be attached to the view before runWithScene can run a scene.
		CCDirector.sharedDirector().attachInView(glSurfaceView);

		// Loads the balance and settings before any scene reads them.
		CayliBaccaratManager.sharedBaccaratManager().loadPreferences();

		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// The result arrives later through mServiceConn. It is undone by the unbindService call in
		// onDestroy.
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

		CCDirector.sharedDirector().runWithScene(CayChooseGameScene.scene());
	}

	@Override
	protected void onDestroy() {
		unbindService(mServiceConn);
		CCDirector.sharedDirector().end();
		super.onDestroy();
	}

	/**
	 * Request 101 is CayMenuScene's avatar picker: the picked bitmap becomes the private file
	 * "userimg", and the menu is shown again with it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty pick returns early and leaves any earlier avatar file as it was.
		if (requestCode != 101 || resultCode != RESULT_OK || data == null)
			return;
		Bitmap photo = data.getParcelableExtra("data");
		if (photo == null)
			return;
		try {
			// Writes the private file that LoadUserImg finds by the same name.
			FileOutputStream out = openFileOutput("userimg", Context.MODE_PRIVATE);
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// If opening or closing the file fails, the menu is not rebuilt.
			return;
		}
		// A fresh menu scene rebuilds its avatar sprite from the file just written.
		CCDirector.sharedDirector().replaceScene(CayMenuScene.scene());
	}

	/**
	 * The dialog is posted to the UI thread, so this can be called from the engine's thread.
	 */
	public void alert(final String title, final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(CayliBaccarat.this)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton("OK", null)
						.show();
			}
		});
	}
}
