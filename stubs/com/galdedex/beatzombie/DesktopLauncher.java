package com.galdedex.beatzombie;

import org.lwjgl.glfw.GLFW;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

/**
 * Desktop stand-in for the phone: runs the game in a 480x800 LWJGL3 window. On the phone
 * MainActivity's bridge hands the SDK codes to the ad and share SDKs; here they are only logged.
 * The Escape key stands in for the phone's BACK key.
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
		new Lwjgl3Application(BeatZombie.dir(), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public int getGdxKeyCode(int lwjglKeyCode) {
						return lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE ? Input.Keys.BACK : super.getGdxKeyCode(lwjglKeyCode);
					}
				};
			}
		};
	}
}
