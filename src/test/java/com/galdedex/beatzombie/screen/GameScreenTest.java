/*
 * Plays levels on map 1 after claiming the daily reward and checks the fight itself: zombies
 * walking in, fist hits and kills with their drops, the bomb with its stock and price, and the
 * boss with its bars and a freeze placed on it. openLevel writes the record before going through
 * the menus. zombies and boss read the live zombie group of the current screen.
 */
package com.galdedex.beatzombie.screen;

import static com.galdedex.beatzombie.Host.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.galdedex.beatzombie.dilog.KillDialog;
import com.galdedex.beatzombie.screen.core.EffectsGroup.EffectAnimation;
import com.galdedex.beatzombie.screen.core.EffectsGroup.EffectType;
import com.galdedex.beatzombie.screen.core.ZombieGroup.Zombie;

import org.junit.Before;
import org.junit.Test;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ui.UiLabelAtlas;

public class GameScreenTest {

	@Before
	public void startAndClaimTheDailyReward() {
		startPastTheDailyReward();
	}

	/** Opens levels up to the given one on map 1 and taps its eye: Welcome, map 1, upgrades, level list. */
	private static GameScreen openLevel(int level) {
		// The record is written before the menus open, so the level list reads it.
		pfs().putInteger("record", level).flush();
		openUpgrades();
		return playLevel(level);
	}

	private static Array<Zombie> zombies() {
		return ((GameScreen) stage()).getZombieGroup().getChildren();
	}

	/** The first boss on the field, or null. */
	private static Zombie boss() {
		for (Zombie zombie : zombies()) if (zombie.isBoss == 1) return zombie;
		return null;
	}

	@Test
	public void anOpenLevelStartsTheGameWithCode6AndZombiesComeDownAPath() {
		openLevel(1);
		// Opening the level sends code 6, which is the last code recorded.
		assertEquals(6, (int) codes.get(codes.size() - 1));
		assertEquals(2, zombies().size);
		run(2);
		// The first zombie walks at once from the top edge; the one after it waits.
		assertTrue(zombies().peek().getY() < 780);
	}

	@Test
	public void tappingAZombieHitsItAndTheSecondHitKillsItLeavingBloodAndCoins() {
		GameScreen game = openLevel(1);
		// Picks the plain fist, as a special fist picked in an earlier level keeps its wider radius.
		tap("Button_0");
		run(2);
		Zombie zombie = zombies().peek();
		// The hit circle (radius 40) is centred 60 above the feet.
		tap(zombie.getX() + 45, zombie.getY() + 60);
		assertEquals(100, zombie.currentHp);
		tap(zombie.getX(), zombie.getY() + 60);
		// A centred plain punch takes 55, so 100 - 55 = 45.
		assertEquals(45, zombie.currentHp);
		// Seed 8 is set just before the killing hit, so it decides the drop roll described below.
		MathUtils.random.setSeed(8);
		tap(zombie.getX(), zombie.getY() + 60);
		assertFalse(zombies().contains(zombie, true));
		assertEquals(1, game.getBloodGroup().getChildren().size);
		// A kind-1 zombie drops one coin on a roll of 35 in 100, which this seed gives.
		assertEquals(1, game.getItemGroup().getChildren().size);
		run(2);
		// After 2 s the coin has been collected: 108 + 1 = 109, both saved and shown on the label.
		assertEquals(109, pfs().getInteger("coin"));
		assertEquals("109", ((UiLabelAtlas) find("AtlasLabel_coin")).getValue());
	}

	@Test
	public void theBombUsesAChargeAndHurtsEveryZombie() {
		openLevel(1);
		run(1);
		tap("Button_5");
		// One bomb lowers the saved stock to 2, the label follows, and both zombies on the field
		// die.
		assertEquals(2, pfs().getInteger("kill"));
		assertEquals("2", ((UiLabelAtlas) find("AtlasLabel_killcount")).getValue());
		assertEquals(0, zombies().size);
	}

	@Test
	public void withNoBombsTheButtonOffersThemAndYesBuysOnlyWith100Coins() {
		// These values are set before the level opens, so the game starts with no bombs and one
		// coin short of 100.
		pfs().putInteger("kill", 0).putInteger("coin", 99).flush();
		openLevel(1);
		run(1);
		tap("Button_5");
		assertTrue(topDialog() instanceof KillDialog);
		tap("Button_yes");
		assertEquals(0, stage().dialogs.getChildren().size);
		// With 99 coins, yes only closes the dialog; coins, bomb stock and zombies all stay the
		// same.
		assertEquals(99, pfs().getInteger("coin"));
		assertEquals(0, pfs().getInteger("kill"));
		assertEquals(2, zombies().size);

		pfs().putInteger("coin", 100).flush();
		tap("Button_5");
		tap("Button_yes");
		assertEquals(0, stage().dialogs.getChildren().size);
		// Paying 100 of the 100 coins leaves 0.
		assertEquals(0, pfs().getInteger("coin"));
		assertEquals(3, pfs().getInteger("kill"));
		assertEquals("3", ((UiLabelAtlas) find("AtlasLabel_killcount")).getValue());
		// The purchase fires one bomb at once.
		assertEquals(0, zombies().size);
	}

	@Test
	public void level3BringsItsBossAndBossBarInTheLastWave() {
		GameScreen game = openLevel(3);
		run(1);
		tap("Button_5");
		assertFalse(game.boss1Bar.isVisible());
		// The second and last wave comes 3 s after the first, and the boss with it.
		run(3);
		Zombie boss = boss();
		assertNotNull(boss);
		assertTrue(game.boss1Bar.isVisible());
		// The bar sits at x 240, half of the 480 width, within a tolerance of 1.
		assertEquals(240, game.boss1Bar.getX(), 1);
		assertFalse(game.boss2Bar.isVisible());
		// The bomb is ready again 5 s after its last use and takes a fifth of the boss's HP.
		run(2);
		tap("Button_5");
		// Full HP is 8000 / 0.8 = 10000, and losing a fifth (2000) leaves 8000.
		assertEquals(8000, boss.currentHp);
		assertEquals(0.8f, game.boss1Bar.getProgress(), 0.001f);
	}

	@Test
	public void aFreezeOnTheBossStaysWhereTheBossWasTapped() {
		pfs().putBoolean("cools", true).flush();
		GameScreen game = openLevel(3);
		run(1);
		tap("Button_5");
		// The boss comes in the second wave, 3 s later, and is in reach once it has walked down, 7 s after.
		run(10);
		Zombie boss = boss();
		tap("Button_3");
		// x and y are read before the tap, because the boss keeps walking during the 0.1 s the tap
		// renders.
		float x = boss.getX(), y = boss.getY() + 50;
		tap(x, y);
		EffectAnimation freeze = null;
		for (ActorBase effect : game.getEffectGroup().getChildren())
			if (((EffectAnimation) effect).getZombie() == boss) freeze = (EffectAnimation) effect;
		assertEquals(EffectType.zomcool, freeze.getType());
		// A tap lands on whole pixels.
		assertEquals(x, freeze.getX(), 1);
		assertEquals(y, freeze.getY(), 1);
	}
}
