/*
 * Result dialog shown after a level is cleared. It raises the stored "record" when this level
 * reaches it and awards one to three stars from the zombie group's remaining blood. The best star
 * count per level is kept in preferences, and the stars are animated with sound. The three buttons
 * share one listener that goes to level select, replays, or advances PlayerInfo.level and starts a
 * new GameScreen. Detaching the dialog disposes it along with its backdrop.
 */
package com.galdedex.beatzombie.dilog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.AudioPool;
import com.galdedex.beatzombie.BeatZombie;
import com.galdedex.beatzombie.screen.GameScreen;
import com.galdedex.beatzombie.screen.core.PlayerInfo;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.ActorStageFilmable;
import zlh.gdx.game2d.scene2d.action.ActionProvider;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.ui.UiCocosStudio;
import zlh.gdx.game2d.scene2d.ui.UiColorRegion;
import zlh.gdx.game2d.scene2d.ui.UiImageView;
import zlh.gdx.game2d.scene2d.ui.UiLabelAtlas;

public class WinDialog extends UiCocosStudio {
	private GameScreen gameScreen;
	private AudioEngine mp3 = BeatZombie.dub();

	private ListenerClick listener = new ListenerClick() {
		@Override
		public void onClicked(EventInput inputEvent, float x, float y) {
			ActorBase target = inputEvent.getTarget();
			String name = target.getName();
			if ("Button_level".equals(name)) { //选择界面
				mp3.playBackgroundMusic(AudioPool.getMusic("sound/MenuMusic.mp3"));
				((ActorStageFilmable) WinDialog.this.getStage()).dialogs
						.addActor(new LevelDialog());
				WinDialog.this.remove();
			} else if ("Button_again".equals(name)) {  //重新开始
				BeatZombie.dir().setFilmable(new GameScreen());
				WinDialog.this.remove();
			} else if ("Button_next".equals(name)) {  //下一关
				// Past level 27 the level wraps: 27 becomes 0 and then 1, so Next restarts at the
				// first level. The level changes before the new GameScreen is built.
				if( PlayerInfo.level  >= 27){
					PlayerInfo.level = 0;
				}
				PlayerInfo.level ++; 
				BeatZombie.dir().setFilmable(new GameScreen());
				WinDialog.this.remove();
			}

		}
	};

	public WinDialog(GameScreen gameScreen) {
		super("ui/WinUi_1/WinUi_1.json");
		setSize(480, 800);
		
		// A 60% opaque black region the size of the dialog is inserted at index 0, so it draws
		// behind the loaded layout and dims what lies underneath.
		region = new UiColorRegion(0, 0, 0, 0.6f);
		region.setSize(480, 800);
		this.addActorAt(0, region);

		// Record grows by one at most: with record 5, clearing level 5 or higher stores 6, while
		// clearing level 3 leaves it at 5.
		if(PlayerInfo.level >= BeatZombie.pfs().getInteger("record")){
			BeatZombie.pfs().putInteger("record", BeatZombie.pfs().getInteger("record")+1).flush(); 
		}
		
		// Star count comes from the zombie group's blood: above 1 gives two stars, above 2 gives
		// three, otherwise one. For example, blood 2 yields two stars.
		this.startcount = gameScreen.getZombieGroup().getBlood();
		BeatZombie.log.info(startcount+"+++"+PlayerInfo.level+"-----"+BeatZombie.pfs().getInteger("record"));
		imageguang = this.findActor("Image_1");
		// The glow image spins 30 degrees every 0.3 s forever while scaling up to 1.2.
		imageguang.addAction(ActionProvider.AP.forever(ActionProvider.AP
				.parallel(ActionProvider.AP.rotateBy(30, 0.3f), ActionProvider.AP
						.scaleTo(1.2f, 1.2f, 0.2f))));
		imageStart1 = this.findActor("Image_start1");
		imageStart2 = this.findActor("Image_start2");
		imageStart3 = this.findActor("Image_start3");
		// Stars start invisible at five times size, then shrink to 1.0 with a bounce while fading
		// in, each after its own delay (0.4, 0.7, 1.0 s).
		imageStart1.setAlpha(0.0f);
		imageStart2.setAlpha(0.0f);
		imageStart3.setAlpha(0.0f);
		imageStart1.setScale(5.0f, 5.0f);
		imageStart2.setScale(5.0f, 5.0f);
		imageStart3.setScale(5.0f, 5.0f);
		findActor("Panel_start").setVisible(true);
		findActor("Panel_start").toFront();
		// Clearing first leaves only the actions queued below on the first star. These include
		// three delayed sound cues at 0.4, 0.7 and 1.1 s, which play whatever the star count.
		imageStart1.getActions().clear();
		imageStart1.addAction(ActionProvider.AP
				.sequence(ActionProvider.AP.delay(0.4f),
						ActionProvider.AP.run(new Runnable() {
							@Override
							public void run() {
								mp3.playEffectSound(AudioPool
										.getSound("sound/PointOut50_C32kbps.mp3"));
							}
						})));
		imageStart1.addAction(ActionProvider.AP
								.sequence(ActionProvider.AP.delay(0.7f),
										ActionProvider.AP.run(new Runnable() {
											@Override
											public void run() {
												mp3.playEffectSound(AudioPool
														.getSound("sound/PointOut50_C32kbps.mp3"));
											}
										})));
		imageStart1.addAction(ActionProvider.AP
								.sequence(ActionProvider.AP.delay(1.1f),
										ActionProvider.AP.run(new Runnable() {
											@Override
											public void run() {
												mp3.playEffectSound(AudioPool
														.getSound("sound/PointOut50_C32kbps.mp3"));
											}
										})));
		imageStart1.addAction(ActionProvider.AP
				.sequence(ActionProvider.AP.delay(0.4f), ActionProvider.AP
						.parallel(ActionProvider.AP.scaleTo(1.0f, 1.0f, 0.2f,
								Interpolation.bounce), ActionProvider.AP
								.alpha(1.0f, 0.2f))));
		imageStart1.setVisible(true);
		// Stars are stored under "star" plus the zero-based level index, so level 1 maps to star0.
		// Each write only raises the stored value, so a worse replay keeps the best result.
		int i = PlayerInfo.level-1;
		if(BeatZombie.pfs().getInteger("star"+i)<1){
			BeatZombie.pfs().putInteger("star"+i, 1).flush();
		}
		if (startcount > 1) {
			mp3.playEffectSound(AudioPool
					.getSound("sound/PointOut50_C32kbps.mp3"));
			imageStart2.toFront();
			imageStart2.addAction(ActionProvider.AP.sequence(ActionProvider.AP
					.delay(0.7f), ActionProvider.AP.parallel(ActionProvider.AP
					.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.bounce),
					ActionProvider.AP.alpha(1.0f, 0.2f))));
			imageStart2.setVisible(true);
			if(BeatZombie.pfs().getInteger("star"+i)<2){
				BeatZombie.pfs().putInteger("star"+i, 2).flush();
			}
			if (startcount > 2) {
				mp3.playEffectSound(AudioPool
						.getSound("sound/PointOut50_C32kbps.mp3"));
				imageStart3.addAction(ActionProvider.AP.sequence(ActionProvider.AP
						.delay(1.0f), ActionProvider.AP.parallel(ActionProvider.AP
						.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.bounce),
						ActionProvider.AP.alpha(1.0f, 0.2f))));
				imageStart3.setVisible(true);
				if(BeatZombie.pfs().getInteger("star"+i)<3){
					BeatZombie.pfs().putInteger("star"+i, 3).flush();
				}
			}
		}

		this.findActor("Button_level").addListener(listener);
		this.findActor("Button_again").addListener(listener);
		this.findActor("Button_next").addListener(listener);

		UiLabelAtlas coin = this.findActor("AtlasLabel_coin");                //获取当面拥有的金币
		coin.setValue("" + BeatZombie.pfs().getInteger("coin"));

	}

	private int startcount;
	private UiImageView imageguang;
	private UiImageView imageStart1;
	private UiImageView imageStart2;
	private UiImageView imageStart3;
	private final UiColorRegion region;

	@Override
	protected void setParent(ActorGroupBase parent) {
		super.setParent(parent);
		if (parent == null) {
			dispose();
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// The backdrop region is created by this dialog and released together with it.
		region.dispose();
		Gdx.app.log("dd", "dispose WinDialog");
	}
}
