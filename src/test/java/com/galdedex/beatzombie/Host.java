/*
 * Runs the whole game in tests without a device. start builds the libGDX globals once per JVM,
 * then wipes saved data and recreates the game. run renders fixed frames, and tap or press send a
 * touchDown and touchUp to the current stage. stage, topDialog and find let tests look at what is
 * on screen, and codes keeps every code the game passes to SDKjifei.pay, in order. Tests call
 * start or startPastTheDailyReward first, then openUpgrades and playLevel.
 */
package com.galdedex.beatzombie;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.galdedex.beatzombie.screen.GameScreen;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.ActorStageFilmable;

/**
 * Runs the game as the phone does, on libGDX's headless backend: a 480x800 screen at 30 frames a
 * second, a GL20 stand-in for the GPU that draws nothing, and an SDKjifei that records its codes.
 */
public class Host {
	/**
	 * This list is shared by all tests. start clears it, and tests clear it again to check only
	 * the codes of a single step.
	 */
	public static final List<Integer> codes = new ArrayList<>();
	/**
	 * The Gdx fields are static, so the application, GL and graphics are made only once. Later
	 * starts only reset state.
	 */
	private static boolean started;

	/** Starts the game afresh, as on its first run. */
	public static void start() {
		if (!started) {
			started = true;
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// A value of -1 keeps the headless loop from rendering on its own, so frames happen
			// only when run calls render.
			config.updatesPerSecond = -1;
			config.preferencesDirectory = "target/prefs/";
			new HeadlessApplication(new ApplicationAdapter() {}, config);
			Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class},
					(proxy, method, args) -> {
						// Shaders compile and link, objects get the name 1, and there is never an error.
						if (method.getName().matches("glGet(Shader|Program)iv")
								&& ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS))
							((IntBuffer) args[2]).put(0, 1);
						// Every other call returns a default chosen by its return type: false; 0
						// for glGetError and 1 for other ints; 0f; an empty string; or null for
						// objects and void.
						Class<?> type = method.getReturnType();
						return type == boolean.class ? false : type == int.class ? (method.getName().equals("glGetError") ? 0 : 1)
								: type == float.class ? 0f
								: type == String.class ? "" : null;
					});
			Gdx.graphics = new MockGraphics() {
				@Override public int getWidth() { return 480; }
				@Override public int getHeight() { return 800; }
				@Override public int getBackBufferWidth() { return 480; }
				@Override public int getBackBufferHeight() { return 800; }
				// The delta always answers 1/30 s, the same step that run counts in.
				@Override public float getDeltaTime() { return 1 / 30f; }
				@Override public GL20 getGL20() { return Gdx.gl20; }
			};
			SDKjifei.initSDKjifei(new SDKjifei() {
				@Override
				public void pay(int point) {
					codes.add(point);
				}
			});
		}
		// Clearing and flushing the save preferences means no coins, record or settings carry over
		// from one test to the next.
		Preferences save = Gdx.app.getPreferences("save");
		save.clear();
		save.flush();
		codes.clear();
		// This runs on every start, the first one included, so the game is rebuilt after the
		// preferences are wiped.
		BeatZombie.dir().create();
	}

	/** Starts the game afresh and claims the daily reward of day 1, which makes 108 coins. */
	public static void startPastTheDailyReward() {
		start();
		run(1);
		tap("Button_lingqu");
		run(0.5f);
	}

	/** From Welcome: Start, then map 1, which opens the upgrades. */
	public static void openUpgrades() {
		tap("Button_start");
		run(1.5f);
		tap("Image_map1");
		run(1);
	}

	/** From the upgrades: Start, then the eye of the level on map 1 (open up to the record). */
	public static GameScreen playLevel(int level) {
		tap("Button_start");
		run(1);
		// The eyes sit in a grid of three columns, 140 apart from x 100, and rows 180 apart going
		// down from y 600. Example: level 5 gives (5 - 1) % 3 = 1, so x 240, and (5 - 1) / 3 = 1,
		// so y 420.
		tap(100 + (level - 1) % 3 * 140, 600 - (level - 1) / 3 * 180);
		return (GameScreen) stage();
	}

	public static ActorStageFilmable stage() {
		return (ActorStageFilmable) BeatZombie.dir().getFilmable();
	}

	public static Preferences pfs() {
		return BeatZombie.pfs();
	}

	/** Renders frames for the given seconds of game time. */
	public static void run(float seconds) {
		// One frame is rendered per 1/30 s step of t. Any positive time renders at least one frame
		// and 0 renders none; float steps can add one extra frame at the end.
		for (float t = 0; t < seconds; t += 1 / 30f) BeatZombie.dir().render();
	}

	/** The topmost open dialog of the current screen, or null. */
	public static ActorBase topDialog() {
		ActorStageFilmable stage = stage();
		// The last child of dialogs is taken as the top dialog.
		return stage.dialogs.getChildren().size > 0 ? stage.dialogs.getChildren().peek() : null;
	}

	/** Finds the named actor in the top dialog, else anywhere on the current screen. */
	public static <T extends ActorBase> T find(String name) {
		// The top dialog is searched first, so its buttons win over actors of the same name
		// beneath it. The cast requires the top dialog to be a group.
		if (topDialog() != null) {
			T found = ((ActorGroupBase<?>) topDialog()).findActor(name);
			if (found != null) return found;
		}
		return stage().getRoot().findActor(name);
	}

	/** Taps the middle of the named actor on the current screen and lets 0.1 s pass. */
	public static void tap(String name) {
		press(name);
		run(0.1f);
	}

	/** Taps the middle of the named actor on the current screen, with no frame after it. */
	public static void press(String name) {
		ActorBase actor = find(name);
		// The centre is taken in the actor's own frame, then converted to stage coordinates.
		Vector2 at = actor.convertLocalToStageCoords(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		press(at.x, at.y);
	}

	/** Taps a point of the 480x800 world and lets 0.1 s pass. */
	public static void tap(float x, float y) {
		press(x, y);
		run(0.1f);
	}

	/** Taps a point of the 480x800 world, with no frame after it. */
	public static void press(float x, float y) {
		ActorStageFilmable stage = stage();
		// Stage input takes screen pixels with y pointing down, so y is flipped against the 800
		// height: world y 600 becomes screen y 200. The int casts drop fractions. Pointer and
		// button are both 0, and touchUp follows with no frame in between.
		stage.touchDown((int) x, (int) (800 - y), 0, 0);
		stage.touchUp((int) x, (int) (800 - y), 0, 0);
	}
}
