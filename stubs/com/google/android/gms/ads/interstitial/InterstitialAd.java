// Stand-in for Google Mobile Ads, an ad service that no registry here serves: only the members
// that School Bell calls, with no network and no ads drawn.
// Loading hands a stand-in ad to the callback; showing logs it (tag "Ads") and reports the
// content as shown, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

	private final String adUnitId;
	private FullScreenContentCallback callback;

	private InterstitialAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public static void load(Context context, String adUnitId, AdRequest request,
			InterstitialAdLoadCallback loadCallback) {
		loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		Log.i("Ads", "interstitial shown: " + adUnitId);
		if (callback != null) {
			callback.onAdShowedFullScreenContent();
			callback.onAdDismissedFullScreenContent();
		}
	}
}
