/*
 * A purchase dialog over a 60%-opaque black backdrop, built from a Cocos Studio layout. When the
 * balance allows, Button_yes deducts 400 coins and sets the "flashs" flag in one chained
 * preference write. Both buttons then close the dialog and call refresh() on the UpDialog passed
 * in. Detaching the dialog disposes its layout and backdrop.
 */
package com.galdedex.beatzombie.dilog;

import com.badlogic.gdx.Gdx;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.BeatZombie;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.ui.UiCocosStudio;
import zlh.gdx.game2d.scene2d.ui.UiColorRegion;

public class FlashDialog extends UiCocosStudio {

	public static FlashDialog storeDialog;
	private final UiColorRegion region;
	private UpDialog upDialog;

	public FlashDialog(UpDialog upDialog) {
		super("ui/FlashUi_1/CoinUi_1.json");
		this.upDialog=upDialog;
		setSize(480, 800);
		region = new UiColorRegion(0.0f, 0.0f, 0.0f, 0.6f);
		region.setSize(480, 800);
		addActorAt(0, region);
		findActor("Button_yes").addListener(listener);
		findActor("Image_no").addListener(listener);
		
	}
	
	private AudioEngine mp3 = BeatZombie.dub();

	private ListenerClick listener = new ListenerClick() {
		@Override
		public void onClicked(EventInput event, float x, float y) {
			ActorBase target = event.getTarget();
			String name = target.getName();
			if ("Button_yes".equals(name)) {
				// The check is >=, so exactly 400 coins is enough and leaves a balance of 0. Below
				// that nothing changes, but the dialog still closes.
				if(BeatZombie.pfs().getInteger("coin")>=400){
					BeatZombie.pfs().putInteger("coin", BeatZombie.pfs().getInteger("coin")-400).putBoolean("flashs", true).flush();
				}
			} else if ("Image_no".equals(name)) {
			}
			remove();
			// refresh() runs after remove(), so the UpDialog updates whether or not the purchase
			// went through.
			upDialog.refresh();
		}
	};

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
		Gdx.app.log("dd", "dispose FlashDialog");
	}
}
