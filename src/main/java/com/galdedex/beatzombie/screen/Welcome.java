/*
 * Builds the welcome menu on a 480 by 800 world from a Cocos Studio layout, ties the sound and
 * music checkboxes to stored preferences, and sends every tap through one shared click listener
 * that switches on the tapped actor's name. play() must load the layout before anything else,
 * because each findActor lookup and listener hookup depends on it. It then starts the menu music
 * and may schedule the daily dialog. The back key closes the top dialog or opens the exit dialog,
 * and dispose() frees the layout.
 */
package com.galdedex.beatzombie.screen;

import static zlh.gdx.game2d.scene2d.action.ActionProvider.AP;

import com.badlogic.gdx.Preferences;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.AudioPool;
import com.galdedex.beatzombie.BeatZombie;
import com.galdedex.beatzombie.SDKjifei;
import com.galdedex.beatzombie.dilog.DailyDialog;
import com.galdedex.beatzombie.dilog.ExitDialog;
import com.galdedex.beatzombie.dilog.MapDialog;
import com.galdedex.beatzombie.screen.core.PlayerInfo;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorStageFilmable;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.ui.UiButton;
import zlh.gdx.game2d.scene2d.ui.UiCheckBox;
import zlh.gdx.game2d.scene2d.ui.UiCocosStudio;

public class Welcome extends ActorStageFilmable {

	private UiCocosStudio cocosStudio;
	private Preferences pfs = BeatZombie.pfs();
	private AudioEngine mp3 = BeatZombie.dub();

	@Override
	public void play() {
		super.play();
		setWorldSize(480, 800);
		// PlayerInfo.isfirst is static, so startPay(1) runs once per process rather than once per
		// visit to this screen.
		if (PlayerInfo.isfirst) {
			SDKjifei.getSDKjifei().startPay(1);
			PlayerInfo.isfirst = false;
		}
		cocosStudio = new UiCocosStudio("ui/WelcomeUI/WelcomeUI.json");
		addActor(cocosStudio);
		UiCheckBox setsound = cocosStudio
				.findActor("CheckBox_sound");
		UiCheckBox setmusic = cocosStudio
				.findActor("CheckBox_music");
		setsound.setChecked(!pfs.getBoolean("sound"));
		setmusic.setChecked(!pfs.getBoolean("music"));
		setsound.addListener(listener);
		setmusic.addListener(listener);
		cocosStudio.findActor("Image_share").addListener(listener);
		cocosStudio.findActor("Image_rate").addListener(listener);
		cocosStudio.findActor("Image_more").addListener(listener);
		cocosStudio.findActor("Button_start").addListener(listener);
		mp3.playBackgroundMusic(AudioPool.getMusic("sound/MenuMusic.mp3"));
		// Whole days since the Unix epoch in UTC, by integer division; for example, 172800000 ms
		// gives day 2. The daily dialog is scheduled when this differs from the stored "day", or
		// when "meiri" is true.
		int day = (int) (System.currentTimeMillis() / (1000 * 60 * 60 * 24));
		if (day != BeatZombie.pfs().getInteger("day")
				|| BeatZombie.pfs().getBoolean("meiri")) {
			// The delay runs as an action on the layout, which no tap clears.
			cocosStudio.addAction(AP.sequence(AP.delay(0.2f),
					AP.run(new Runnable() {
						@Override
						public void run() {
							dialogs.addActor(new DailyDialog());
						}
					})));
		}
		// Unlike the guarded call above, startPay(5) runs on every play.
		SDKjifei.getSDKjifei().startPay(5);
	}

	/**
	 * One listener serves all six controls. A name that matches no branch still falls through and
	 * plays the click sound at the end.
	 */
	private ListenerClick listener = new ListenerClick() {
		public void onClicked(EventInput input, float x, float y) {
			ActorBase actor = input.getTarget();
			String name = actor.getName();
			if ("CheckBox_sound".equals(name)) {
				UiCheckBox sound = (UiCheckBox) actor;
				// Clearing first makes rapid taps restart the pulse instead of queuing more scale
				// actions.
				sound.getActions().clear();
				sound.addAction(AP.sequence(AP.scaleTo(1.05f, 1.05f, 0.1f),
						AP.scaleTo(1f, 1f)));
				sound.isChecked();
				// The new state goes to the audio engine and is flushed to preferences at once,
				// rather than waiting for the screen to close.
				BeatZombie.dub().setSoundEnable(sound.isChecked());
				pfs.putBoolean("sound", sound.isChecked());
				pfs.flush();
			} else if ("CheckBox_music".equals(name)) {
				UiCheckBox music = (UiCheckBox) actor;
				music.getActions().clear();
				music.addAction(AP.sequence(AP.scaleTo(1.05f, 1.05f, 0.1f),
						AP.scaleTo(1f, 1f)));
				music.isChecked();
				BeatZombie.dub().setMusicEnable(music.isChecked());
				pfs.putBoolean("music", music.isChecked());
				pfs.flush();
			} else if ("Image_share".equals(name)) {
				SDKjifei.getSDKjifei().startPay(9);// SDK
			} else if ("Image_rate".equals(name)) {
				SDKjifei.getSDKjifei().startPay(8);// SDK
			} else if ("Image_more".equals(name)) {
				SDKjifei.getSDKjifei().startPay(7);// SDK
			} else if ("Button_start".equals(name)) {
				UiButton start = cocosStudio
						.findActor("Button_start");
				// The map dialog opens only when the 0.3 s press animation ends. Clearing the
				// button's actions cancels a pending run, so a second tap within that time still
				// yields one dialog.
				start.getActions().clear();
				start.addAction(AP.sequence(AP.moveBy(0, -5, 0.2f),
						AP.moveBy(0, 10, 0.1f), AP.run(new Runnable() {
							public void run() {
								dialogs.addActor(new MapDialog());
							}
						})));
			}
			mp3.playEffectSound(AudioPool.getSound("sound/Click.mp3"));
		};
	};

	@Override
	public boolean onBackPressed() {
		// Both branches return true, reporting the back key as handled. Exiting goes through
		// ExitDialog only when no dialog is open.
		if (dialogChildren.size > 0) {
			dialogChildren.peek().remove();
		} else {
			SDKjifei.getSDKjifei().startPay(4);
			dialogs.addActor(new ExitDialog());
		}
		return true;
	}

	@Override
	public void dispose() {
		super.dispose();
		cocosStudio.dispose();
		System.out.println("dispose Welcome");
	}

}
