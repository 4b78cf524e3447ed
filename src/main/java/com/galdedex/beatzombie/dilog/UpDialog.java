/*
 * Upgrade screen that spends the stored "coin" balance to raise five stored level counters,
 * showing the balance, each level and its next cost. All state lives in BeatZombie.pfs()
 * preferences. The shared click listener writes to them and then calls refresh, which rereads
 * every value into the cached atlas labels and hides lock images whose unlock flags are set. Lock
 * images open separate unlock dialogs. The start and back buttons replace this dialog with another
 * one on the stage's dialogs group, and detaching the dialog disposes it.
 */
package com.galdedex.beatzombie.dilog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.AudioPool;
import com.galdedex.beatzombie.BeatZombie;
import com.galdedex.beatzombie.screen.core.PlayerInfo;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.ActorStageFilmable;
import zlh.gdx.game2d.scene2d.action.ActionProvider;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.ui.UiButton;
import zlh.gdx.game2d.scene2d.ui.UiCocosStudio;
import zlh.gdx.game2d.scene2d.ui.UiLabelAtlas;
import zlh.gdx.game2d.scene2d.ui.UiListView;

public class UpDialog extends UiCocosStudio {
	private AudioEngine mp3 = BeatZombie.dub();
	/**
	 * One listener serves every registered actor and branches on the clicked actor's name; a name
	 * with no branch, such as Image_coin, does nothing.
	 */
	private ListenerClick listener = new ListenerClick() {
		@Override
		public void onClicked(EventInput inputEvent, float x, float y) {
			ActorBase target = inputEvent.getTarget();
			String name = target.getName();
			if ("Button_up0".equals(name)) {
				// The next level costs (level - 1) * 10 + 10, so level 1 costs 10 and level 3
				// costs 30; when the balance is short, the click does nothing.
				if (BeatZombie.pfs().getInteger("coin") >= (BeatZombie.pfs()
						.getInteger("nonelevel") - 1) * 10 + 10) {
					mp3.playEffectSound(AudioPool.getSound("sound/Buy.mp3"));
					// Coin is deducted before the level is raised because the cost is recomputed
					// from the current level; swapping the two writes would charge the following
					// level's price. Each put is flushed at once so the purchase persists.
					BeatZombie
							.pfs()
							.putInteger(
									"coin",
									BeatZombie.pfs().getInteger("coin")
											- ((BeatZombie.pfs().getInteger(
													"nonelevel") - 1) * 10 + 10))
							.flush();
					BeatZombie
							.pfs()
							.putInteger("nonelevel",
									BeatZombie.pfs().getInteger("nonelevel") + 1)
							.flush();
					refresh();
				}
			} else if ("Button_up1".equals(name)) {
				// Same purchase flow with cost (level - 1) * 15 + 10: level 1 costs 10, level 2
				// costs 25.
				if (BeatZombie.pfs().getInteger("coin") >= (BeatZombie.pfs()
						.getInteger("stronglevel") - 1) * 15 + 10) {
					mp3.playEffectSound(AudioPool.getSound("sound/Buy.mp3"));
					BeatZombie
							.pfs()
							.putInteger(
									"coin",
									BeatZombie.pfs().getInteger("coin")
											- ((BeatZombie.pfs().getInteger(
													"stronglevel") - 1) * 15 + 10))
							.flush();
					BeatZombie
							.pfs()
							.putInteger(
									"stronglevel",
									BeatZombie.pfs().getInteger("stronglevel") + 1)
							.flush();
					refresh();
				}
			} else if ("Button_up2".equals(name)) {
				// Same purchase flow with cost (level - 1) * 15 + 15: level 1 costs 15, level 2
				// costs 30.
				if (BeatZombie.pfs().getInteger("coin") >= (BeatZombie.pfs()
						.getInteger("firelevel") - 1) * 15 + 15) {
					mp3.playEffectSound(AudioPool.getSound("sound/Buy.mp3"));
					BeatZombie
							.pfs()
							.putInteger(
									"coin",
									BeatZombie.pfs().getInteger("coin")
											- ((BeatZombie.pfs().getInteger(
													"firelevel") - 1) * 15 + 15))
							.flush();
					BeatZombie
							.pfs()
							.putInteger(
									"firelevel",
									BeatZombie.pfs().getInteger("firelevel") + 1)
							.flush();
					refresh();
				}
			} else if ("Button_up3".equals(name)) {
				// Same purchase flow with cost (level - 1) * 15 + 20: level 1 costs 20, level 2
				// costs 35.
				if (BeatZombie.pfs().getInteger("coin") >= (BeatZombie.pfs()
						.getInteger("coollevel") - 1) * 15 + 20) {
					mp3.playEffectSound(AudioPool.getSound("sound/Buy.mp3"));
					BeatZombie
							.pfs()
							.putInteger(
									"coin",
									BeatZombie.pfs().getInteger("coin")
											- ((BeatZombie.pfs().getInteger(
													"coollevel") - 1) * 15 + 20))
							.flush();
					BeatZombie
							.pfs()
							.putInteger(
									"coollevel",
									BeatZombie.pfs().getInteger("coollevel") + 1)
							.flush();
					refresh();
				}
			} else if ("Button_up4".equals(name)) {
				// Same purchase flow with cost (level - 1) * 15 + 30: level 1 costs 30, level 2
				// costs 45.
				if (BeatZombie.pfs().getInteger("coin") >= (BeatZombie.pfs()
						.getInteger("flashlevel") - 1) * 15 + 30) {
					mp3.playEffectSound(AudioPool.getSound("sound/Buy.mp3"));
					BeatZombie
							.pfs()
							.putInteger(
									"coin",
									BeatZombie.pfs().getInteger("coin")
											- ((BeatZombie.pfs().getInteger(
													"flashlevel") - 1) * 15 + 30))
							.flush();
					BeatZombie
							.pfs()
							.putInteger(
									"flashlevel",
									BeatZombie.pfs().getInteger("flashlevel") + 1)
							.flush();
					refresh();
				}
			}else if("Image_suo1".equals(name)){
				((ActorStageFilmable) UpDialog.this.getStage()).dialogs
				.addActor(new StrongDialog(UpDialog.this));
				// The lock image opens an unlock dialog that receives this dialog, and the refresh
				// runs at once, before anything is done in that dialog; later changes are picked
				// up by the refresh in userAct.
				refresh();
			}else if("Image_suo2".equals(name)){
				((ActorStageFilmable) UpDialog.this.getStage()).dialogs
				.addActor(new FireDialog(UpDialog.this));
				refresh();
			}else if("Image_suo3".equals(name)){
				((ActorStageFilmable) UpDialog.this.getStage()).dialogs
				.addActor(new CoolDialog(UpDialog.this));
				refresh();
			}else if("Image_suo4".equals(name)){
				((ActorStageFilmable) UpDialog.this.getStage()).dialogs
				.addActor(new FlashDialog(UpDialog.this));
				refresh();
			}else if ("Button_start".equals(name)) {
				// The start button pulses to 1.05 scale over 0.1 s and back to 1.0; only after
				// that does the run step open the level dialog and remove this one, so the pulse
				// is seen before the switch.
				start.addAction(ActionProvider.AP.sequence(ActionProvider.AP
						.scaleTo(1.05f, 1.05f, 0.1f), ActionProvider.AP.scaleTo(
						1.0f, 1.0f), ActionProvider.AP.run(new Runnable() {
					@Override
					public void run() {
						((ActorStageFilmable) UpDialog.this.getStage()).dialogs
								.addActor(new LevelDialog());
						UpDialog.this.remove();
					}
				})));
			} else if ("Button_back".equals(name)) {
				PlayerInfo.backRun = true;
				if (PlayerInfo.backRun) {
					((ActorStageFilmable) UpDialog.this.getStage()).dialogs
							.addActor(new MapDialog());
					UpDialog.this.remove();
				}

			}

		}
	};

	public UpDialog() {
		super("ui/UpUi_1/UpUi_1.json");
		setSize(480, 800);

		// Actors are looked up by the names in the layout file loaded by the super call; each name
		// must match a branch in the listener for its click to do anything.
		findActor("Button_up0").addListener(listener);
		findActor("Button_up1").addListener(listener);
		findActor("Button_up2").addListener(listener);
		findActor("Button_up3").addListener(listener);
		findActor("Button_up4").addListener(listener);
		findActor("Image_coin").addListener(listener);
		findActor("Button_back").addListener(listener);
		findActor("Button_start").addListener(listener);
		findActor("Image_suo1").addListener(listener);
		findActor("Image_suo2").addListener(listener);
		findActor("Image_suo3").addListener(listener);
		findActor("Image_suo4").addListener(listener);
		// Lock images for upgrades already unlocked start hidden; refresh also makes them
		// untouchable.
		if(BeatZombie.pfs().getBoolean("strongs")){
			findActor("Image_suo1").setVisible(false);
		}
		if(BeatZombie.pfs().getBoolean("fires")){
			findActor("Image_suo2").setVisible(false);
		}
		if(BeatZombie.pfs().getBoolean("cools")){
			findActor("Image_suo3").setVisible(false);
		}
		if(BeatZombie.pfs().getBoolean("flashs")){
			findActor("Image_suo4").setVisible(false);
		}
		
		// The back button starts transparent and untouchable, so it cannot be pressed while the
		// list view is still sliding in.
		back = this.findActor("Button_back");
		back.setPosition(60, 55);
		start = this.findActor("Button_start");
		back.setAlpha(0);
		back.setTouchable(false);

		listView = this.findActor("ListView_7");
		// The list view starts above the 800-high dialog at y 900 and slides to y 110 in 0.5 s on
		// a swing curve; only then does the back button fade in over 0.1 s and accept touches.
		listView.setPosition(40, 900);
		listView.addAction(ActionProvider.AP.sequence(ActionProvider.AP
				.moveTo(40, 110, 0.5f, Interpolation.swing),
				ActionProvider.AP.run(new Runnable() {
					@Override
					public void run() {
						back.addAction(ActionProvider.AP.sequence(ActionProvider.AP
									.alpha(1.0f, 0.1f)));
						back.setTouchable(true);
					}
				})));
		// Labels are cached in fields here; refresh dereferences all of them, so it must not run
		// before this block, which is why the constructor calls it last.
		coin = this.findActor("AtlasLabel_coin");
		coin.setValue("" + BeatZombie.pfs().getInteger("coin"));
		none = this.findActor("AtlasLabel_level0");
		none.setValue("" + BeatZombie.pfs().getInteger("nonelevel"));
		strong = this.findActor("AtlasLabel_level1");
		strong.setValue("" + BeatZombie.pfs().getInteger("stronglevel"));
		fire = this.findActor("AtlasLabel_level2");
		fire.setValue("" + BeatZombie.pfs().getInteger("firelevel"));
		cool = this.findActor("AtlasLabel_level3");
		cool.setValue("" + BeatZombie.pfs().getInteger("coollevel"));
		flash = this.findActor("AtlasLabel_level4");
		flash.setValue("" + BeatZombie.pfs().getInteger("flashlevel"));
		nonecoin = this.findActor("AtlasLabel_upcoin0");
		strongcoin = this.findActor("AtlasLabel_upcoin1");
		firecoin = this.findActor("AtlasLabel_upcoin2");
		coolcoin = this.findActor("AtlasLabel_upcoin3");
		flashcoin = this.findActor("AtlasLabel_upcoin4");
		refresh();
		
	}

	private UiButton back;
	private UiButton start;
	private UiListView listView;
	private UiLabelAtlas coin;
	private UiLabelAtlas none;
	private UiLabelAtlas strong;
	private UiLabelAtlas fire;
	private UiLabelAtlas cool;
	private UiLabelAtlas flash;
	private UiLabelAtlas nonecoin;
	private UiLabelAtlas strongcoin;
	private UiLabelAtlas firecoin;
	private UiLabelAtlas coolcoin;
	private UiLabelAtlas flashcoin;
	/**
	 * Refresh runs after the base behaviour on each call, so labels and lock images follow
	 * preference changes made while this dialog is shown.
	 */
	@Override
	public void userAct(boolean isActed) {
		super.userAct(isActed);
		refresh();
	}
	/**
	 * Rereads every preference into its label and hides unlocked lock images. It only ever hides
	 * them, so an image stays hidden for the life of this dialog once its flag has been seen true.
	 */
	public void refresh(){
		if(BeatZombie.pfs().getBoolean("strongs")){
			findActor("Image_suo1").setVisible(false);
			findActor("Image_suo1").setTouchable(false);
		}
		if(BeatZombie.pfs().getBoolean("fires")){
			findActor("Image_suo2").setVisible(false);
			findActor("Image_suo2").setTouchable(false);
		}
		if(BeatZombie.pfs().getBoolean("cools")){
			findActor("Image_suo3").setVisible(false);
			findActor("Image_suo3").setTouchable(false);
		}
		if(BeatZombie.pfs().getBoolean("flashs")){
			findActor("Image_suo4").setVisible(false);
			findActor("Image_suo4").setTouchable(false);
		}
		coin.setValue(String.valueOf(BeatZombie.pfs().getInteger("coin")));
		none.setValue(String
				.valueOf(BeatZombie.pfs().getInteger("nonelevel")));
		strong.setValue(String.valueOf(BeatZombie.pfs().getInteger(
				"stronglevel")));
		fire.setValue(String
				.valueOf(BeatZombie.pfs().getInteger("firelevel")));
		cool.setValue(String
				.valueOf(BeatZombie.pfs().getInteger("coollevel")));
		flash.setValue(String.valueOf(BeatZombie.pfs().getInteger(
				"flashlevel")));
		// These are the same cost formulas the listener charges; both places must change together
		// or the shown price and the charged price differ.
		nonecoin.setValue(String.valueOf((BeatZombie.pfs().getInteger(
				"nonelevel") - 1)
				* 10 + 10));
		strongcoin.setValue(String.valueOf((BeatZombie.pfs().getInteger(
				"stronglevel") - 1)
				* 15 + 10));
		firecoin.setValue(String.valueOf((BeatZombie.pfs().getInteger(
				"firelevel") - 1)
				* 15 + 15));
		coolcoin.setValue(String.valueOf((BeatZombie.pfs().getInteger(
				"coollevel") - 1)
				* 15 + 20));
		flashcoin.setValue(String.valueOf((BeatZombie.pfs().getInteger(
				"flashlevel") - 1)
				* 15 + 30));

	}

	/**
	 * A null parent means the dialog was detached; it is then disposed, so a detached UpDialog
	 * must not be added again.
	 */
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
		Gdx.app.log("dd", "dispose UpDialog");
	}
}
