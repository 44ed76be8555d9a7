// Stand-in for the AppLovin ad service (not served by any registry, and not rebuilt): it only logs
// that an interstitial ad would show.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
		Log.i("AppLovin", "interstitial would show");
	}
}
