/*
 * Checks the fire fist bought on the upgrades screen. Paying 300 coins removes the lock, and in
 * level 1 Button_2 then turns the fire effect on for a few seconds while a radial overlay shows
 * the cooldown. Each test seeds MathUtils.random with 1, claims the daily reward and reaches the
 * upgrades and level 1 through the same taps.
 */
package com.galdedex.beatzombie.dilog;

import static com.galdedex.beatzombie.Host.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.MathUtils;
import com.galdedex.beatzombie.screen.GameScreen;
import com.galdedex.beatzombie.screen.core.EffectsGroup.EffectType;
import com.galdedex.beatzombie.screen.core.PlayerInfo;
import com.galdedex.beatzombie.utils.RadialActor;

import org.junit.Test;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;

public class UnlockTest {

	/** Claims the daily reward (108 coins), then Start and map 1 open the upgrades. */
	private static void reachUpgrades() {
		// Seeding before start makes the random rolls repeat on every run.
		MathUtils.random.setSeed(1);
		startPastTheDailyReward();
		openUpgrades();
		assertTrue(topDialog() instanceof UpDialog);
	}

	/** Taps the fire lock and the prompt's yes. */
	private static void buyFire() {
		tap("Image_suo2");
		assertTrue(topDialog() instanceof FireDialog);
		tap("Button_yes");
		// The prompt returns to UpDialog whether or not the purchase went through, so both tests
		// can share this helper.
		assertTrue(topDialog() instanceof UpDialog);
	}

	/** The upgrades' Start, then the open eye of level 1; lets the buff armed at level start run out. */
	private static GameScreen playLevelOne() {
		GameScreen game = playLevel(1);
		run(6);
		return game;
	}

	/** The cooldown overlay over Button_2. */
	private static RadialActor fireOverlay() {
		// The overlay is found by its type and by x 280 among the children of the root's first
		// child, which must be a group.
		for (ActorBase actor : ((ActorGroupBase<?>) stage().getRoot().getChildren().first()).getChildren())
			if (actor instanceof RadialActor && actor.getX() == 280) return (RadialActor) actor;
		return null;
	}

	@Test
	public void fireUnlockTakes300CoinsHidesTheLockAndButton2ArmsTheFireFist() {
		reachUpgrades();
		pfs().putInteger("coin", 400).flush();
		buyFire();
		// Spending 300 of the 400 coins leaves 100.
		assertEquals(100, pfs().getInteger("coin"));
		assertFalse(find("Image_suo2").isVisible());
		GameScreen game = playLevelOne();
		assertEquals(EffectType.none, game.getEffectType());
		assertFalse(fireOverlay().isVisible());
		tap("Button_2");
		assertEquals(EffectType.hot, game.getEffectType());
		assertEquals(PlayerInfo.Range.fire, PlayerInfo.range);
		// Image_kuang marks the chosen fist: it sits at 280 under Button_2 here, and back at 120
		// once the fire ends.
		assertEquals(280, find("Image_kuang").getX(), 0);
		assertTrue(fireOverlay().isVisible());
		run(4);
		assertEquals(EffectType.hot, game.getEffectType());
		// After 4 s the effect is still on and the overlay's angle has passed 250.
		assertTrue(fireOverlay().getAngle() > 250);
		run(1.2f);
		// 5.2 s after the tap the effect is over, so it lasts between 4 and 5.2 s.
		assertEquals(EffectType.none, game.getEffectType());
		assertEquals(120, find("Image_kuang").getX(), 0);
		assertFalse(fireOverlay().isVisible());
	}

	@Test
	public void withTooFewCoinsTheLockStaysAndTheFireFistStaysCovered() {
		reachUpgrades();
		buyFire();
		// 108 coins are fewer than 300, so the purchase changes nothing.
		assertEquals(108, pfs().getInteger("coin"));
		assertTrue(find("Image_suo2").isVisible());
		GameScreen game = playLevelOne();
		assertTrue(fireOverlay().isVisible());
		tap("Button_2");
		// Tapping the covered button leaves the effect at none.
		assertEquals(EffectType.none, game.getEffectType());
	}
}
