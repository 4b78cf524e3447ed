package com.galdedex.beatzombie;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop stand-in for the phone: runs the game in a 480x800 LWJGL3 window. On the phone
 * MainActivity's bridge hands the SDK codes to the ad and share SDKs; here they are only logged.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		SDKjifei.initSDKjifei(new SDKjifei() {
			@Override
			public void pay(int point) {
				Gdx.app.log("SDKjifei", "code " + point);
			}
		});
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("BeatZombie");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(BeatZombie.dir(), config);
	}
}
