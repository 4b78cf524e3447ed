/*
 * Builds a screen as the game does, makes it the director's filmable and drives it with raw touch
 * and key calls. It checks clicks, scrolling, alpha when drawing, dialogs pausing content, and
 * screen switching. The tests share a 200x200 panel at (100,100) with two 50x50 buttons, whose one
 * click listener records each click's target. Gdx.input is replaced for each test and restored
 * afterwards.
 */
package zlh.gdx.game2d.scene2d;

import static com.galdedex.beatzombie.Host.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galdedex.beatzombie.BeatZombie;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zlh.gdx.game2d.scene2d.action.ActionProvider.AP;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.listener.ListenerInput;
import zlh.gdx.game2d.scene2d.tool.ToolDrawer;
import zlh.gdx.game2d.scene2d.ui.UiButton;
import zlh.gdx.game2d.scene2d.ui.UiColorRegion;
import zlh.gdx.game2d.scene2d.ui.UiLabelAtlas;
import zlh.gdx.game2d.scene2d.ui.UiScrollView;

/** A screen of the engine as the game builds one, run by the game's director on the headless host. */
public class ActorStageFilmableTest {
	private final Array<ActorBase> clicks = new Array<ActorBase>();
	/**
	 * Counts of onBackPressed and dispose calls on the screen, checked by the back and
	 * screen-switch tests.
	 */
	private int backs, disposes;
	private Input input;
	private Screen screen;
	private ActorGroupBase<ActorBase> panel;
	private UiButton a;

	private class Screen extends ActorStageFilmable {
		@Override
		public boolean onBackPressed() {
			backs++;
			return true;
		}

		@Override
		public void dispose() {
			disposes++;
			super.dispose();
		}
	}

	@Before
	public void setUp() {
		start();
		// The headless input never holds a processor; this one does, as the phone's.
		input = Gdx.input;
		Gdx.input = new MockInput() {
			InputProcessor processor;
			// Keeps whatever processor the director sets, so the switch test can see which stage
			// owns the input.
			@Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
			@Override public InputProcessor getInputProcessor() { return processor; }
		};
		screen = new Screen();
		BeatZombie.dir().setFilmable(screen);
		// A 200x200 panel at (100,100) whose click listener serves its buttons, as GameScreen's and the dialogs' do.
		panel = new ActorGroupBase<ActorBase>();
		panel.setPosition(100, 100);
		panel.setSize(200, 200);
		panel.addListener(new ListenerClick() {
			@Override
			public void onClicked(EventInput event, float x, float y) {
				clicks.add(event.getTarget());
			}
		});
		a = button(panel, 25, 25);
		button(panel, 125, 125);
		screen.addActor(panel);
	}

	@After
	public void tearDown() {
		Gdx.input = input;
	}

	/** A 50x50 button with its bottom-left corner at x, y. */
	private static UiButton button(ActorGroupBase<ActorBase> parent, float x, float y) {
		UiButton button = new UiButton();
		button.setSize(50, 50);
		button.setPosition(x, y);
		parent.addActor(button);
		return button;
	}

	@Test
	public void clickFiresOnReleaseOverTheListenersActorWithTheTouchedTarget() {
		// Touch y is flipped on an 800-tall view, so (150, 800 - 150) is stage (150,150),
		// panel-local (50,50), inside a. The drag reaches the other button and unpresses a, but
		// the release is still over the panel, so its listener fires once with a as the target.
		screen.touchDown(150, 800 - 150, 0, 0);
		screen.touchDragged(250, 800 - 250, 0);
		assertFalse(a.isPressed());
		screen.touchUp(250, 800 - 250, 0, 0);
		assertEquals(1, clicks.size);
		assertSame(a, clicks.first());
	}

	@Test
	public void noClickWhenReleasedOffTheActorOrWhenItIsHiddenOrRemovedWhilePressed() {
		screen.touchDown(150, 800 - 150, 0, 0);
		// Panel-local (250,250) is outside the 200x200 panel; the next two presses lose their
		// clicks to hiding and to removal.
		screen.touchUp(350, 800 - 350, 0, 0);
		screen.touchDown(150, 800 - 150, 0, 0);
		panel.setVisible(false);
		screen.touchUp(150, 800 - 150, 0, 0);
		panel.setVisible(true);
		screen.touchDown(150, 800 - 150, 0, 0);
		panel.remove();
		assertFalse(a.isPressed());
		screen.touchUp(150, 800 - 150, 0, 0);
		assertEquals(0, clicks.size);
	}

	@Test
	public void aListenerThatFiresAnotherEventStillLetsTheFirstReachTheParents() {
		a.addListener(new ListenerInput() {
			@Override
			public boolean onTouchDown(EventInput event, float x, float y, int pointer, int button) {
				// A second pointer at (20,20), outside the panel, is fired from within a's
				// handler; the outer event must still bubble up to the panel.
				screen.touchDown(20, 800 - 20, 1, 0);
				return false;
			}
		});
		screen.touchDown(150, 800 - 150, 0, 0);
		screen.touchUp(150, 800 - 150, 0, 0);
		assertEquals(1, clicks.size);
	}

	@Test
	public void aTagHookSeesTheNewTag() {
		final int[] seen = {0};
		new ActorChange() {
			@Override
			protected void tagChanged() {
				seen[0] = getTag();
			}
		}.setTag(7);
		assertEquals(7, seen[0]);
	}

	@Test
	public void aHorizontalScrollViewDraggedLeftBringsItsRightPartIntoView() throws Exception {
		UiScrollView view = new UiScrollView();
		view.setOrientation(UiScrollView.UiOrientationScrollView.horizontal);
		view.setSize(400, 100);
		view.setInnerWidth(1000);
		UiButton far = button(view, 600, 25);
		screen.addActor(view);
		// The view is at (0,0) and 400 wide; a drag from x 390 to 90 scrolls the content 300 left,
		// so the button at inner x 600 shows at 300 to 350 and (325,50) hits it.
		screen.touchDown(390, 800 - 50, 0, 0);
		screen.touchDragged(90, 800 - 50, 0);
		// A release 0.2 s after the last move is no fling.
		Thread.sleep(200);
		screen.touchUp(90, 800 - 50, 0, 0);
		assertSame(far, screen.hit(325, 50));
	}

	@Test
	public void drawingFadesWithTheParent() {
		Batch batch = screen.getBatch();
		TextureRegion region = new TextureRegion(new Texture(new Pixmap(4, 4, Pixmap.Format.RGBA8888)));
		UiColorRegion shade = new UiColorRegion(0, 0, 0, 0.6f);
		batch.begin();
		// The batch alpha becomes a's alpha of 1 times the alpha passed in; for the shade it is
		// its own 0.6 times 0.5, which gives 0.3.
		ToolDrawer.drawWithActor(region, a, batch, 0.5f);
		assertEquals(0.5f, batch.getColor().a, 0.01f);
		ToolDrawer.drawWithOriginalSize(region, a, batch, 0.4f);
		assertEquals(0.4f, batch.getColor().a, 0.01f);
		shade.draw(batch, 0.5f);
		assertEquals(0.3f, batch.getColor().a, 0.01f);
		batch.end();
	}

	@Test
	public void aLabelAtlasGivenANewStripResizesToItsCells() {
		UiLabelAtlas label = new UiLabelAtlas(new TextureRegion(new Texture(new Pixmap(100, 10, Pixmap.Format.RGBA8888))));
		label.setValue("12");
		Batch batch = screen.getBatch();
		batch.begin();
		label.draw(batch, 1);
		// The first strip gives 10x10 cells; after the 200x20 strip, the next draw makes the label
		// two 20x20 cells, 40 wide.
		label.setRegion(new TextureRegion(new Texture(new Pixmap(200, 20, Pixmap.Format.RGBA8888))));
		label.draw(batch, 1);
		batch.end();
		assertEquals(40, label.getWidth(), 0);
		assertEquals(20, label.getHeight(), 0);
	}

	@Test
	public void anOpenDialogPausesTheContentUntilItCloses() {
		ActorGroupBase<ActorBase> dialog = new ActorGroupBase<ActorBase>();
		panel.addAction(AP.moveBy(30, 0, 1));
		dialog.addAction(AP.moveBy(0, -30, 0.5f));
		screen.dialogs.addActor(dialog);
		// While the dialog is open, the panel's 1 s move holds it at x 100, but the dialog's 0.5 s
		// move ends at -30; after removal, 1.1 s lets the panel finish at 130.
		run(1);
		assertEquals(100, panel.getX(), 0);
		assertEquals(-30, dialog.getY(), 1e-3);
		dialog.remove();
		run(1.1f);
		assertEquals(130, panel.getX(), 1e-3);
	}

	@Test
	public void backCallsOnBackPressedOncePerPress() {
		// One BACK press is a down and an up; MENU must not count, so the total is 1.
		screen.keyDown(Input.Keys.BACK);
		screen.keyUp(Input.Keys.BACK);
		screen.keyDown(Input.Keys.MENU);
		screen.keyUp(Input.Keys.MENU);
		assertEquals(1, backs);
	}

	/** As LevelDialog starts a game: the dialog's click switches screens and leaves itself open. */
	@Test
	public void switchingScreensInsideAClickDisposesTheOldStageAndHandsOverTheInput() {
		// Setting the current screen again keeps it.
		BeatZombie.dir().setFilmable(screen);
		assertEquals(0, disposes);
		assertSame(screen, Gdx.input.getInputProcessor());
		final ActorStageFilmable next = new ActorStageFilmable();
		ActorGroupBase<ActorBase> dialog = new ActorGroupBase<ActorBase>();
		// The dialog covers the whole 480x800 view, and its button at (215,375) is centred on
		// (240,400), where the tap lands.
		dialog.setSize(480, 800);
		button(dialog, 215, 375).addListener(new ListenerClick() {
			@Override
			public void onClicked(EventInput event, float x, float y) {
				BeatZombie.dir().setFilmable(next);
			}
		});
		screen.dialogs.addActor(dialog);
		tap(240, 400);
		assertSame(next, stage());
		assertSame(next, Gdx.input.getInputProcessor());
		// The old screen is disposed exactly once, and the dialog that was left open ends up
		// detached.
		assertEquals(1, disposes);
		assertNull(dialog.getParent());
	}
}
