/*
 * A confirm-exit dialog over a dimmed backdrop, built from a Cocos Studio layout. Building it also
 * calls startPay(5) on the SDKjifei singleton. Tapping Image_26 sets PlayerInfo.isfirst and asks
 * the libGDX application to exit. A tap on either button then removes the dialog, which disposes
 * itself and its backdrop once detached.
 */
package com.galdedex.beatzombie.dilog;

import com.badlogic.gdx.Gdx;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.BeatZombie;
import com.galdedex.beatzombie.SDKjifei;
import com.galdedex.beatzombie.screen.core.PlayerInfo;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.ui.UiCocosStudio;
import zlh.gdx.game2d.scene2d.ui.UiColorRegion;
import zlh.gdx.game2d.scene2d.ui.UiImageView;

public class ExitDialog extends UiCocosStudio {

	private final UiColorRegion region;

	public ExitDialog() {
		super("ui/ExitUi_1/DailyUi_1.json");
		setSize(480, 800);
		region = new UiColorRegion(0.0f, 0.0f, 0.0f, 0.6f);
		region.setSize(480, 800);
		addActorAt(0, region);
		UiImageView yuan=findActor("");
		findActor("Image_26").addListener(listener);
		findActor("Image_no").addListener(listener);
	    SDKjifei.getSDKjifei().startPay(5);
		
	}
	
	private AudioEngine mp3 = BeatZombie.dub();

	private ListenerClick listener = new ListenerClick() {
		@Override
		public void onClicked(EventInput event, float x, float y) {
			ActorBase target = event.getTarget();
			String name = target.getName();
			if ("Image_26".equals(name)) {
				// The flag is set before Gdx.app.exit(), which only requests shutdown, so the
				// remove() below still runs.
				PlayerInfo.isfirst = true;
				Gdx.app.exit();
			} else if ("Image_no".equals(name)) {
			}
			remove();
		}
	};

	/**
	 * super.setParent runs first; a null parent then frees the layout and the backdrop.
	 */
	@Override
	protected void setParent(ActorGroupBase parent) {
		super.setParent(parent);
		if (parent == null)
			dispose();
	}

	@Override
	public void dispose() {
		super.dispose();
		region.dispose();
		Gdx.app.log("dd", "dispose KillDialog");
	}
}
