/*
 * Checks the Welcome screen after the daily reward is claimed: the reward's once-a-day rule, the
 * sound and music boxes, the codes sent by share, rate and more, the Start button and the back
 * key's exit prompt.
 */
package com.galdedex.beatzombie.screen;

import static com.galdedex.beatzombie.Host.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.galdedex.beatzombie.BeatZombie;
import com.galdedex.beatzombie.dilog.DailyDialog;
import com.galdedex.beatzombie.dilog.ExitDialog;
import com.galdedex.beatzombie.dilog.MapDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class WelcomeTest {

	@Before
	public void startAndClaimTheDailyReward() {
		start();
		run(1);
		// The daily dialog is open one second after a fresh start.
		assertTrue(topDialog() instanceof DailyDialog);
		tap("Button_lingqu");
		run(0.5f);
	}

	@Test
	public void dailyRewardAddsTheCoinsOfDayOneOnceADay() {
		assertEquals(108, pfs().getInteger("coin"));
		assertEquals(0, stage().dialogs.getChildren().size);
		// A new Welcome on the same day opens no daily dialog.
		BeatZombie.dir().setFilmable(new Welcome());
		run(1);
		assertEquals(0, stage().dialogs.getChildren().size);
		// "meiri" brings the dialog back the same day, at day one; a second tap while it closes adds nothing.
		pfs().putBoolean("meiri", true).flush();
		BeatZombie.dir().setFilmable(new Welcome());
		run(1);
		press("Button_lingqu");
		press("Button_lingqu");
		run(0.5f);
		// The two presses together add only 116 - 108 = 8.
		assertEquals(116, pfs().getInteger("coin"));
	}

	@Test
	public void soundAndMusicBoxesStoreTheirSettingAndMute() {
		tap("CheckBox_sound");
		assertFalse(pfs().getBoolean("sound"));
		// Each box stores its setting and switches the matching flag of dub; a second tap turns it
		// back on.
		assertFalse(BeatZombie.dub().isSoundEnable());
		tap("CheckBox_sound");
		assertTrue(pfs().getBoolean("sound"));
		assertTrue(BeatZombie.dub().isSoundEnable());
		tap("CheckBox_music");
		assertFalse(pfs().getBoolean("music"));
		assertFalse(BeatZombie.dub().isMusicEnable());
	}

	@Test
	public void shareRateAndMoreSendTheirCodes() {
		codes.clear();
		tap("Image_share");
		tap("Image_rate");
		tap("Image_more");
		// Codes arrive in tap order: 9 for share, 8 for rate, 7 for more.
		assertEquals(List.of(9, 8, 7), codes);
	}

	@Test
	public void startOpensTheMapChoice() {
		tap("Button_start");
		run(0.5f);
		assertTrue(topDialog() instanceof MapDialog);
	}

	@Test
	public void backOnABareWelcomeOffersTheExitWhoseNoClosesIt() {
		codes.clear();
		stage().keyDown(Input.Keys.BACK);
		stage().keyUp(Input.Keys.BACK);
		// The back key sends codes 4 and 5, in that order, before the prompt is shown.
		assertEquals(List.of(4, 5), codes);
		assertTrue(topDialog() instanceof ExitDialog);
		// One second lets the prompt open before no is tapped.
		run(1);
		tap("Image_no");
		assertEquals(0, stage().dialogs.getChildren().size);
	}
}
