package com.ltad.core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Adunion ad SDK, which is not available here. It shows no ad and opens no link:
 * each call only logs what it was asked, under the tag "Adunion".
 */
public class Adunion {
	private static Adunion instance;

	public static Adunion getInstance(Context context) {
		if (instance == null) instance = new Adunion();
		return instance;
	}

	public void showInterstitialAd(String placement) {
		Log.i("Adunion", "showInterstitialAd " + placement);
	}

	public void showBannerAd(int position) {
		Log.i("Adunion", "showBannerAd " + position);
	}

	public void closeBannerAd() {
		Log.i("Adunion", "closeBannerAd");
	}

	public void linkTo(String link) {
		Log.i("Adunion", "linkTo " + link);
	}
}
