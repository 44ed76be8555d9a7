// Stand-in for the Chartboost ad service (not served by any registry, and not rebuilt): it only logs
// that an interstitial ad would show.
package com.chartboost.sdk;

import android.util.Log;

public class Chartboost {
	private static final Chartboost sharedChartboost = new Chartboost();

	public static Chartboost sharedChartboost() {
		return sharedChartboost;
	}

	public void showInterstitial() {
		Log.i("Chartboost", "interstitial would show");
	}
}
