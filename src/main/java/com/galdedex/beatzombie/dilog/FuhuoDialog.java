/*
 * A pay-to-continue dialog shown inside a GameScreen and named "fuhuo". Button_yes spends 100
 * coins if they are available and calls the screen's fuhuo() and then secKill(). refreshGamen()
 * runs after either outcome. Image_no instead adds a new LostDialog to the screen's dialogs group
 * and removes this one. Detaching the dialog disposes it.
 */
package com.galdedex.beatzombie.dilog;

import com.badlogic.gdx.Gdx;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.BeatZombie;
import com.galdedex.beatzombie.screen.GameScreen;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.ui.UiCocosStudio;
import zlh.gdx.game2d.scene2d.ui.UiColorRegion;

public class FuhuoDialog extends UiCocosStudio {

	private GameScreen gameScreen;
	private final UiColorRegion region;

	public FuhuoDialog(GameScreen gameScreen) {
		super("ui/FuhuoUi_1/CoinUi_1.json");
		this.gameScreen = gameScreen;
		setSize(480, 800);
		setName("fuhuo");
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
				if(BeatZombie.pfs().getInteger("coin")>=100){
					BeatZombie.pfs().putInteger("coin", BeatZombie.pfs().getInteger("coin")-100).flush();
					// fuhuo() is called before secKill(), and both run only after the coin
					// deduction has been flushed.
					gameScreen.fuhuo();
					gameScreen.secKill();
				}
				// refreshGamen() also runs when the balance is under 100 and nothing was bought.
				gameScreen.refreshGamen();
			} else if ("Image_no".equals(name)) {
				// The LostDialog is attached before this dialog detaches and disposes itself.
				gameScreen.dialogs.addActor(new LostDialog());
				remove();
			}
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
		Gdx.app.log("dd", "dispose FuhuoDialog");
	}
}
