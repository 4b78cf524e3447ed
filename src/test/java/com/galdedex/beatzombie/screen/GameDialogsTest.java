/*
 * Plays level 1 with 108 coins and a fixed random seed, and checks the dialogs a game opens.
 * Losing all lives leads to the revive prompt and then the lost dialog, clearing the last wave
 * leads to the win dialog and its three ways on, and pausing leads to the pause dialog. runUntil
 * renders frame by frame until a condition holds, and win taps zombies inside that loop.
 */
package com.galdedex.beatzombie.screen;

import static com.galdedex.beatzombie.Host.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.MathUtils;
import com.galdedex.beatzombie.dilog.FuhuoDialog;
import com.galdedex.beatzombie.dilog.LevelDialog;
import com.galdedex.beatzombie.dilog.LostDialog;
import com.galdedex.beatzombie.dilog.PauseDialog;
import com.galdedex.beatzombie.dilog.WinDialog;
import com.galdedex.beatzombie.screen.core.PlayerInfo;
import com.galdedex.beatzombie.screen.core.ZombieGroup;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

public class GameDialogsTest {
	private GameScreen game;

	@Before
	public void startLevelOne() {
		// The seed fixes the random rolls, so the timings and counts below repeat on every run.
		MathUtils.random.setSeed(1);
		startPastTheDailyReward();
		openUpgrades();
		game = playLevel(1);
	}

	/** Renders frames until the condition holds, failing after the given seconds. */
	private static void runUntil(BooleanSupplier done, float seconds) {
		// The condition is checked before each frame, so a condition that already holds renders
		// nothing. Frames rendered inside the condition, such as those from tap, don't count
		// toward the limit.
		for (float t = 0; !done.getAsBoolean(); t += 1 / 30f) {
			assertTrue("timed out", t < seconds);
			run(1 / 30f);
		}
	}

	private int blood() {
		return game.getZombieGroup().getBlood();
	}

	/** Punches the lowest zombie on the field (two plain punches each) until the win dialog opens. */
	private void win() {
		runUntil(() -> {
			if (game.getZombieGroup().getChildren().size > 0) {
				ZombieGroup.Zombie zombie = game.getZombieGroup().getChildren().peek();
				// Only zombies below y 640 are tapped, 60 above their feet where the hit circle is
				// centred. peek takes the last child of the zombie group.
				if (zombie.getY() < 640) tap(zombie.getX(), zombie.getY() + 60);
			}
			// Each tap also renders 0.1 s, so the game keeps playing while this waits.
			return topDialog() instanceof WinDialog;
		}, 40);
	}

	@Test
	public void aZombieThatWalksOutCostsALife() {
		runUntil(() -> blood() < 3, 25);
		// The first zombie that gets through takes one of the three lives and hides Image_blood3.
		assertEquals(2, blood());
		assertFalse(find("Image_blood3").isVisible());
		assertTrue(find("Image_blood2").isVisible());
	}

	@Test
	public void theLastLifeOpensTheReviveWhoseYesCosts100AndRestoresThreeLives() {
		runUntil(() -> blood() == 0, 60);
		assertFalse(find("Image_blood1").isVisible());
		// There is no prompt yet 0.8 s after the last life is lost, and it is open by 1.2 s.
		run(0.8f);
		assertNull(topDialog());
		run(0.4f);
		assertTrue(topDialog() instanceof FuhuoDialog);
		tap("Button_yes");
		// Paying 100 of the 108 coins leaves 8.
		assertEquals(8, pfs().getInteger("coin"));
		assertEquals(3, blood());
		for (int i = 1; i < 4; i++) assertTrue(find("Image_blood" + i).isVisible());
		assertNull(topDialog());
		run(2);
		// With the lives back, the prompt does not return in the next 2 s.
		assertFalse(topDialog() instanceof FuhuoDialog);
	}

	@Test
	public void reviveWithTooFewCoinsComesBackAndItsNoOpensTheLostDialog() {
		runUntil(() -> blood() == 0, 60);
		run(1.2f);
		pfs().putInteger("coin", 99).flush();
		tap("Button_yes");
		// With 99 coins, yes closes the prompt without charging or restoring lives, and the prompt
		// opens again 1.2 s later.
		assertEquals(99, pfs().getInteger("coin"));
		assertEquals(0, blood());
		assertNull(topDialog());
		run(1.2f);
		assertTrue(topDialog() instanceof FuhuoDialog);
		codes.clear();
		tap("Image_no");
		assertTrue(topDialog() instanceof LostDialog);
		// The lost dialog replaces the prompt instead of stacking on it, and code 3 is sent.
		assertEquals(1, stage().dialogs.getChildren().size);
		assertEquals(List.of(3), codes);
	}

	@Test
	public void clearingTheLastWaveWinsAndStoresRecordAndStars() {
		codes.clear();
		win();
		assertEquals(List.of(3), codes);
		// Beating level 1 saves a record of 2 and stores 3 stars under star0.
		assertEquals(2, pfs().getInteger("record"));
		assertEquals(3, pfs().getInteger("star0"));
	}

	@Test
	public void winLevelButtonOpensTheLevelList() {
		win();
		tap("Button_level");
		assertTrue(topDialog() instanceof LevelDialog);
		// The level list replaces the win dialog, so only one dialog is open.
		assertEquals(1, stage().dialogs.getChildren().size);
	}

	@Test
	public void winAgainReplaysTheLevelWhoseSecondWinKeepsTheRecord() {
		win();
		tap("Button_again");
		// A replay builds a new GameScreen, and the reference is swapped so that win taps the new
		// screen's zombies.
		assertNotSame(game, stage());
		game = (GameScreen) stage();
		assertEquals(1, PlayerInfo.level);
		win();
		// A second win of level 1 leaves the record at 2.
		assertEquals(2, pfs().getInteger("record"));
	}

	@Test
	public void winNextStartsTheNextLevel() {
		win();
		tap("Button_next");
		assertNotSame(game, stage());
		assertTrue(stage() instanceof GameScreen);
		assertEquals(2, PlayerInfo.level);
	}

	@Test
	public void pauseFreezesTheZombiesAndItsNextResumes() {
		// One second lets the first zombie start walking before the pause.
		run(1);
		codes.clear();
		tap("Button_stop");
		assertEquals(List.of(2), codes);
		assertTrue(topDialog() instanceof PauseDialog);
		ZombieGroup.Zombie walker = game.getZombieGroup().getChildren().peek();
		float y = walker.getY();
		run(1);
		// After a second of pause the zombie has not moved at all.
		assertEquals(y, walker.getY(), 0);
		tap("Button_next");
		assertNull(topDialog());
		run(0.5f);
		// After resuming, the zombie walks down again, so its y falls.
		assertTrue(walker.getY() < y);
	}

	@Test
	public void pauseBackOpensTheLevelList() {
		tap("Button_stop");
		run(1);
		tap("Button_back");
		assertTrue(topDialog() instanceof LevelDialog);
		// The level list replaces the pause dialog.
		assertEquals(1, stage().dialogs.getChildren().size);
	}

	@Test
	public void pauseAgainRestartsTheLevel() {
		tap("Button_stop");
		run(1);
		tap("Button_again");
		assertNotSame(game, stage());
		assertTrue(stage() instanceof GameScreen);
		// Restarting builds a new level-1 screen with no dialog open.
		assertNull(topDialog());
		assertEquals(1, PlayerInfo.level);
	}
}
