/*
 * Boots the Android activity under Robolectric and checks two things: the libGDX app listener is
 * the game, and each payment code reaches its platform SDK call, read back from the log. The EGL
 * check is shadowed because there is no GPU, and sdkCalls filters the captured log down to the two
 * SDK tags.
 */
package com.galdedex.beatzombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowAndroidGraphics.class,
		instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {

	/** There is no GPU under Robolectric: the device's EGL check is answered yes. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	private static List<String> sdkCalls() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Messages are kept in log order, so the assertions also check the order of the calls.
			if (item.tag.equals("Adunion") || item.tag.equals("PaymentJoy")) calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void startsTheGameAndHandsEachCodeToItsSdk() {
		Robolectric.buildActivity(MainActivity.class).create();
		assertSame(BeatZombie.dir(), Gdx.app.getApplicationListener());
		assertEquals(List.of("onCreate"), sdkCalls());

		// Clearing the log drops the onCreate entry, so only the calls made by startPay are
		// compared.
		ShadowLog.clear();
		// Ten codes give nine messages, so at least one code logs nothing under these tags.
		for (int code = 1; code <= 10; code++) SDKjifei.getSDKjifei().startPay(code);
		assertEquals(List.of("showInterstitialAd gamestart", "showInterstitialAd gamepause",
				"showInterstitialAd gamegift", "showInterstitialAd gameexit", "showBannerAd 1", "closeBannerAd",
				"linkTo moregame", "linkTo gamescore", "preEntryShare title content"), sdkCalls());
	}
}
