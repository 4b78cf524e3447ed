/*
 * Spawns coins that burst out of a zombie, spin, then fly to the screen point (360, 740) while
 * shrinking, and credits one coin to the stored "coin" total for each. The credit runs as an
 * action on the group itself, not on the coin actor.
 */
package com.galdedex.beatzombie.screen.core;

import static zlh.gdx.game2d.scene2d.action.ActionProvider.AP;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.galdedex.beatzombie.BeatZombie;
import com.galdedex.beatzombie.screen.GameScreen;
import com.galdedex.beatzombie.screen.core.ZombieGroup.Zombie;
import com.galdedex.beatzombie.utils.UIUtils;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.ui.UiImageView;

public class ItemGroup extends ActorGroupBase<ActorBase> {
	private Vector2 vec2 = new Vector2();

	private Texture texturecoin = UIUtils.getTexture("ui/other/cfc.png");
	public UiImageView coin1, cool1, fire1, flash1, strong1;
	private GameScreen gameScreen;

	public ItemGroup(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	public void showCoin(Zombie zombie) {
		UiImageView coin = new UiImageView(new TextureRegion(texturecoin));
		coin.setAnchor(0.5f, 0.5f);
		coin.setTouchable(false);
		// vec2 is a shared scratch vector. A unit vector turned by a random 0 to 360 degrees and
		// stretched to 40 to 80 units gives the burst offset.
		vec2.set(1, 0);
		vec2.rotate(MathUtils.random(0, 360));
		vec2.scl(MathUtils.random(40, 80));
		coin.setPosition(zombie.getX(), zombie.getY());
		coin.addAction(AP.sequence(AP.delay(MathUtils.random(0.1f, 0.3f)),
				AP.scaleTo(-1, 1, 1), AP.scaleTo(1, 1, 1), AP.removeActor()));
		coin.addAction(AP.jumpBy(MathUtils.random(60, 80), vec2.x, vec2.y, 1,
				0.5f, Interpolation.bounce));
		// Flight time at 800 units per second, measured from the zombie's position. For example, a
		// zombie at (360, 340) is 400 away, giving 0.5 s and a credit after 1.5 s.
		float time = Vector2.dst(zombie.getX(), zombie.getY(), 360, 740) / 800;// 坐标到目标
		coin.addAction(AP.sequence(
				AP.delay(1f),
				AP.parallel(AP.moveTo(360, 740, time),
						AP.scaleTo(0, 0, time)), AP.removeActor()));
		addAction(AP.sequence(AP.delay(1 + time),
				AP.run(new Runnable() {
					@Override
					public void run() {
						BeatZombie
								.pfs()
								.putInteger("coin",
										BeatZombie.pfs().getInteger("coin") + 1)
								.flush();
						gameScreen.refreshGamen();
					}
				})));
		addActor(coin);
	}

	public void dispose() {
		texturecoin.dispose();
	}
}
