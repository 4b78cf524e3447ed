/*
 * Android entry point that registers an SDKjifei whose pay(point) turns numeric point codes into
 * ad, link and share calls, then starts the game with a default configuration and initializes the
 * third-party SDKs.
 */
package com.galdedex.beatzombie;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.joymeng.PaymentSdkV2.PaymentCb;
import com.joymeng.PaymentSdkV2.PaymentJoy;
import com.ltad.core.Adunion;
import com.ltstat.core.Ltstat;
import com.wch.c_direct.encrypt.logic.FirstStartLogic;

import ero.uxttslvg.rowkjqVfl.rowkjqbepug.phytmxjko.wwkp.PhyTmxjkoXvmp;

public class MainActivity extends AndroidApplication {
	private SDKjifei kjifei = new SDKjifei() {
		@Override
		public void pay(final int point) {
			// Posted with runOnUiThread, so the ad and share calls run on the Android UI thread
			// whatever thread calls pay.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Codes 1 to 4 show interstitials, 5 and 6 show and close the banner, 7 and 8
					// open links, and 9 opens a share; any other code does nothing.
					switch (point) {
					case 1:
						Adunion.getInstance(MainActivity.this).showInterstitialAd("gamestart");
						break;
					case 2:
						Adunion.getInstance(MainActivity.this).showInterstitialAd("gamepause");
						break;
					case 3:
						Adunion.getInstance(MainActivity.this).showInterstitialAd("gamegift");
						break;
					case 4:
						Adunion.getInstance(MainActivity.this).showInterstitialAd("gameexit");
						break;
					case 5:
						Adunion.getInstance(MainActivity.this).showBannerAd(1);
						break;
					case 6:
						Adunion.getInstance(MainActivity.this).closeBannerAd();
						break;
					case 7:
						Adunion.getInstance(MainActivity.this).linkTo("moregame");
						break;
					case 8:
						Adunion.getInstance(MainActivity.this).linkTo("gamescore");
						break;
					case 9:
						PaymentJoy.getInstance(MainActivity.this,
								new PaymentCb() {
									@Override
									public void PaymentResult(int arg0,
											String[] arg1) {
									}
								}).preEntryShare(MainActivity.this, "title",
								"content", "", null);
						break;
					default:
						break;
					}
				}

			});
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before initialize, so the instance is already set when the game starts.
		SDKjifei.initSDKjifei(kjifei);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		initialize(BeatZombie.dir(), cfg);
		PaymentJoy.onCreate(this);
		PhyTmxjkoXvmp.onCreate(this);
		FirstStartLogic.startService(this);
		Ltstat.initOnCreate(this);
	}

}
