/*
 * Leaves a fading blood decal at a zombie's position, adding one new image per call. All decals
 * draw from a single texture that is loaded at construction and freed by dispose().
 */
package com.galdedex.beatzombie.screen.core;

import static zlh.gdx.game2d.scene2d.action.ActionProvider.AP;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galdedex.beatzombie.screen.GameScreen;
import com.galdedex.beatzombie.screen.core.ZombieGroup.Zombie;
import com.galdedex.beatzombie.utils.UIUtils;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.ui.UiImageView;

public class BloodGroup extends ActorGroupBase<ActorBase> {

	private Texture textureblood = UIUtils.getTexture("ui/other/gblood.png");
	private GameScreen gameScreen;

	public BloodGroup(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	public void showBlood(Zombie zombie) {
		UiImageView gblood = new UiImageView(new TextureRegion(textureblood));
		gblood.setAlpha(0);
		gblood.setPosition(zombie.getX(), zombie.getY());
		gblood.setAnchor(0.5f, 0.5f);
		gblood.setTouchable(false);
		gblood.toBack();
		// The decal fades in to 0.7 alpha over 1 s, fades out over 7 s, then removes itself, so
		// each one lives about 8 s.
		gblood.addAction(AP.sequence(AP.alpha(0.7f, 1), AP.alpha(0, 7),
				AP.removeActor()));
		addActor(gblood);
	}

	public void dispose() {
		textureblood.dispose();
	}
}
