/*
 * A purchase dialog shown inside a GameScreen over a dimmed backdrop. With at least 100 coins,
 * Button_yes deducts 100, sets the stored "kill" value to 3 and calls the screen's secKill(). Both
 * buttons then remove the dialog and call refreshGamen() on the screen. A null parent disposes the
 * layout and the backdrop.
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
import zlh.gdx.game2d.scene2d.ui.UiImageView;

public class KillDialog extends UiCocosStudio {

	private GameScreen gameScreen;
	private final UiColorRegion region;

	public KillDialog(GameScreen gameScreen) {
		super("ui/KillUi_1/CoinUi_1.json");
		this.gameScreen = gameScreen;
		setSize(480, 800);
		region = new UiColorRegion(0.0f, 0.0f, 0.0f, 0.6f);
		region.setSize(480, 800);
		addActorAt(0, region);
		UiImageView yuan=findActor("");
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
					// The value is set to 3 outright rather than added to, so buying twice still
					// leaves 3.
					BeatZombie.pfs().putInteger("kill", 3).flush();
					gameScreen.secKill();
				}
			} else if ("Image_no".equals(name)) {
			}
			remove();
			// refreshGamen() runs after remove() and also when nothing was bought, for example
			// with 60 coins.
			gameScreen.refreshGamen();
		}
	};

	@Override
	protected void setParent(ActorGroupBase parent) {
		// super.setParent runs first; only a null parent triggers disposal.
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
