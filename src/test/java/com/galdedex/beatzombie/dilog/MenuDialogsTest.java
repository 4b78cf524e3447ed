/*
 * Checks the Welcome menus against the saved record and coins: which map opens, what an upgrade
 * costs and which level eyes open. Each test starts afresh past the daily reward, with 108 coins.
 */
package com.galdedex.beatzombie.dilog;

import static com.galdedex.beatzombie.Host.*;
import static org.junit.Assert.*;

import com.galdedex.beatzombie.screen.GameScreen;
import com.galdedex.beatzombie.screen.core.PlayerInfo;

import org.junit.Test;

public class MenuDialogsTest {

	/** Starts the game with this record and opens the map choice from Welcome. */
	private static void openMaps(int record) {
		startPastTheDailyReward();
		// The record is written after the daily reward and before Start, so the map choice reads
		// it.
		pfs().putInteger("record", record).flush();
		tap("Button_start");
		run(1);
	}

	@Test
	public void mapTwoIsLockedAtRecordOne() {
		openMaps(1);
		tap("Image_map2");
		run(1);
		assertTrue(topDialog() instanceof MapDialog);
	}

	@Test
	public void mapTwoOpensAtRecordTen() {
		openMaps(10);
		tap("Image_map2");
		run(1);
		assertTrue(topDialog() instanceof UpDialog);
		assertEquals(2, PlayerInfo.map);
	}

	@Test
	public void anUpgradeCostsItsPriceAndRaisesTheLevelUnlessCoinsAreShort() {
		openMaps(1);
		tap("Image_map1");
		run(1);
		tap("Button_up2");
		// The first fire upgrade takes 15 of the 108 coins, leaving 93.
		assertEquals(108 - 15, pfs().getInteger("coin"));
		assertEquals(2, pfs().getInteger("firelevel"));

		pfs().putInteger("coin", 29).flush();
		tap("Button_up2");
		// With 29 coins the next upgrade is refused, and both coin and firelevel stay as they
		// were.
		assertEquals(29, pfs().getInteger("coin"));
		assertEquals(2, pfs().getInteger("firelevel"));
	}

	@Test
	public void theLevelListOpensLevelsBelowTheRecordOnly() {
		openMaps(3);
		tap("Image_map1");
		run(1);
		tap("Button_start");
		run(1);
		assertTrue(topDialog() instanceof LevelDialog);
		// Record 3 keeps Image_eye3 shut, so the level list stays on top.
		tap("Image_eye3");
		assertTrue(topDialog() instanceof LevelDialog);
		tap("Image_eye2");
		assertTrue(stage() instanceof GameScreen);
		assertEquals(3, PlayerInfo.level);
	}
}
