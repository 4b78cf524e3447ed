/*
 * A daily login-reward dialog that tracks a streak of consecutive days in the shared preferences.
 * The constructor updates the stored "day" and the streak counter "nextday", which it keeps within
 * 1..7. It shows one stamp image per streak day and drops the dialog in from above with a bounce.
 * The first tap on Button_lingqu pays a coin reward that grows with the streak, clears the "meiri"
 * flag and plays a click. It then pulses the button and removes the dialog, and detaching the
 * dialog disposes it.
 */
package com.galdedex.beatzombie.dilog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.AudioPool;
import com.galdedex.beatzombie.BeatZombie;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.action.ActionProvider;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.ui.UiButton;
import zlh.gdx.game2d.scene2d.ui.UiCocosStudio;
import zlh.gdx.game2d.scene2d.ui.UiColorRegion;

public class DailyDialog extends UiCocosStudio {

	private final UiColorRegion region;
	private UiButton vip;
	private UiButton lingqu;

	public DailyDialog() {
		super("ui/DailyUi_1/DailyUi_1.json");
		setSize(480, 800);
		setName("meiri");
		
		region = new UiColorRegion(0.0f, 0.0f, 0.0f, 0.6f);
		region.setSize(480, 800);
		addActorAt(0, region);
		findActor("Button_9").setVisible(false);
		// days since the epoch; consecutive days advance the streak, a gap resets it
		// Integer division by 86,400,000 ms per day gives whole UTC days since the epoch, e.g.
		// 172,800,000 ms is day 2.
		int day = (int) (System.currentTimeMillis() / (86400000));
		// Example: a stored day of 19,999 and today at 20,000 continue the streak, so nextday goes
		// from 3 to 4. Any other stored day restarts the streak at 1.
		if (day == BeatZombie.pfs().getInteger("day") + 1) {
			BeatZombie.pfs().putInteger("nextday", BeatZombie.pfs().getInteger("nextday") + 1).flush();
			// After a seventh consecutive day the counter goes from 7 to 8 and is reset here to 1,
			// so it stays within 1..7.
			if (BeatZombie.pfs().getInteger("nextday") > 7) {
				BeatZombie.pfs().putInteger("nextday", 1).flush();
			}
		}else {
			BeatZombie.pfs().putInteger("nextday", 1).flush();
		}
		// Today is stored only after the comparison above, because that comparison needs the
		// previous visit's day.
		BeatZombie.pfs().putInteger("day", day).flush();
		// Stamps are cumulative: a streak of 3 shows Image_day1 through Image_day3. The other
		// images keep whatever visibility the layout gives them.
		switch (BeatZombie.pfs().getInteger("nextday")) {
		case 1:
			findActor("Image_day1").setVisible(true);
			break;
		case 2:
			findActor("Image_day1").setVisible(true);
			findActor("Image_day2").setVisible(true);
			break;
		case 3:
			findActor("Image_day1").setVisible(true);
			findActor("Image_day2").setVisible(true);
			findActor("Image_day3").setVisible(true);
			break;
		case 4:
			findActor("Image_day1").setVisible(true);
			findActor("Image_day2").setVisible(true);
			findActor("Image_day3").setVisible(true);
			findActor("Image_day4").setVisible(true);
			break;
		case 5:
			findActor("Image_day1").setVisible(true);
			findActor("Image_day2").setVisible(true);
			findActor("Image_day3").setVisible(true);
			findActor("Image_day4").setVisible(true);
			findActor("Image_day5").setVisible(true);
			break;
		case 6:
			findActor("Image_day1").setVisible(true);
			findActor("Image_day2").setVisible(true);
			findActor("Image_day3").setVisible(true);
			findActor("Image_day4").setVisible(true);
			findActor("Image_day5").setVisible(true);
			findActor("Image_day6").setVisible(true);
			break;
		case 7:
			findActor("Image_day1").setVisible(true);
			findActor("Image_day2").setVisible(true);
			findActor("Image_day3").setVisible(true);
			findActor("Image_day4").setVisible(true);
			findActor("Image_day5").setVisible(true);
			findActor("Image_day6").setVisible(true);
			findActor("Image_day7").setVisible(true);
			break;
		default:
			break;
		}
		lingqu = findActor("Button_lingqu");
		lingqu.addListener(listener);
		// Starting at y 900, above the 800-high dialog area, moveTo slides the dialog to 0,0 over
		// 0.8 s and ends with a bounce.
		setPosition(0, 900);
		addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(0, 0, 0.8f, Interpolation.bounce)));
	}

	private AudioEngine mp3 = BeatZombie.dub();

	private ListenerClick listener = new ListenerClick() {
		@Override
		public void onClicked(EventInput event, float x, float y) {
			ActorBase target = event.getTarget();
			String name = target.getName();
			// The reward is claimed once: later taps before the dialog closes do nothing.
			lingqu.removeListener(this);
			BeatZombie.pfs().putBoolean("meiri", false).flush();
			
			// Reward by streak day: 1 gives 8, 2 gives 18, 3 gives 28, 4 gives 58, 5 gives 88, 6
			// gives 188 and 7 gives 888 coins. For example, a fourth straight day adds 58 to the
			// current balance.
			switch (BeatZombie.pfs().getInteger("nextday")) {
			case 1:
				BeatZombie.pfs().putInteger("coin", BeatZombie.pfs().getInteger("coin")+8).flush();
				break;
			case 2:
				BeatZombie.pfs().putInteger("coin", BeatZombie.pfs().getInteger("coin")+18).flush();
				break;
			case 3:
				BeatZombie.pfs().putInteger("coin", BeatZombie.pfs().getInteger("coin")+28).flush();
				break;
			case 4:
				BeatZombie.pfs().putInteger("coin", BeatZombie.pfs().getInteger("coin")+58).flush();
				break;
			case 5:
				BeatZombie.pfs().putInteger("coin", BeatZombie.pfs().getInteger("coin")+88).flush();
				break;
			case 6:
				BeatZombie.pfs().putInteger("coin", BeatZombie.pfs().getInteger("coin")+188).flush();
				break;
			case 7:
				BeatZombie.pfs().putInteger("coin", BeatZombie.pfs().getInteger("coin")+888).flush();
				break;
			default:
				break;
			}
			mp3.playEffectSound(AudioPool.getSound("sound/Click.mp3"));
			// The dialog is removed only after the 0.1 s scale-up to 110% finishes, so the tap
			// feedback shows before it closes.
			lingqu.addAction(ActionProvider.AP.sequence(ActionProvider.AP.scaleTo(1.1f, 1.1f, 0.1f),ActionProvider.AP.run(new Runnable(){
				@Override
				public void run() {remove();
				}})));
		}
	};

	@Override
	protected void setParent(ActorGroupBase parent) {
		super.setParent(parent);
		// Disposal is tied to detachment, so a removed instance has already freed its backdrop.
		if (parent == null)
			dispose();
	}

	@Override
	public void dispose() {
		super.dispose();
		region.dispose();
		Gdx.app.log("dd", "dispose DailyDialog");
	}
}
