// Stand-in for the ads SDK's InterstitialAd: reaches no network and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void show() {
		Log.i("InterstitialAd", "show " + adUnitId);
	}
}
