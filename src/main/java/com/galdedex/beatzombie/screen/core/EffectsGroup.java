/*
 * Plays short frame animations for touch hits and zombie reactions. Every atlas loads when the
 * group is built, each EffectType maps to one fixed animation, and each show call adds a new
 * EffectAnimation actor. That actor advances its own clock in act, may follow a zombie, and
 * removes itself once its non-looping animation ends, so callers never clean effects up. dispose()
 * frees the atlases that every animation draws from, so no effect may be drawn after it.
 */
package com.galdedex.beatzombie.screen.core;

import static zlh.gdx.game2d.scene2d.action.ActionProvider.AP;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.galdedex.beatzombie.screen.GameScreen;
import com.galdedex.beatzombie.screen.core.ZombieGroup.Zombie;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.tool.ToolDrawer;

public class EffectsGroup extends ActorGroupBase<ActorBase> implements
		Disposable {
	private final TextureAtlas noneta = new TextureAtlas("effect/touch/null.txt");
	private final TextureAtlas strongta = new TextureAtlas(
			"effect/touch/strong.txt");
	private final TextureAtlas hotta = new TextureAtlas("effect/touch/hot.txt");
	private final TextureAtlas coolta = new TextureAtlas(
			"effect/touch/cool.txt");
	private final TextureAtlas flashta = new TextureAtlas(
			"effect/touch/flash.txt");
	private final TextureAtlas killta = new TextureAtlas(
			"effect/touch/kill.txt");
	/**
	 * Frames last 0.075 s for most effects, 0.2 s for kill and 0.1 s for zomkill. With
	 * PlayMode.NORMAL, an animation of n frames ends after n times that; for example, 10 frames at
	 * 0.075 s last 0.75 s.
	 */
	private Animation noneAnimation = new Animation(0.075f, noneta.findRegions("null"), PlayMode.NORMAL);
	private Animation strongAnimation = new Animation(0.075f,
			strongta.findRegions("strong"), PlayMode.NORMAL);
	private Animation hotAnimation = new Animation(0.075f,
			hotta.findRegions("hot"), PlayMode.NORMAL);
	private Animation coolAnimation = new Animation(0.075f,
			coolta.findRegions("cool"), PlayMode.NORMAL);
	private Animation flashAnimation = new Animation(0.075f,
			flashta.findRegions("flash"), PlayMode.NORMAL);
	private Animation killAnimation = new Animation(0.2f,
			killta.findRegions("kill"), PlayMode.NORMAL);

	private final TextureAtlas bloodta = new TextureAtlas(
			"effect/zomtouch/zomblood.txt");
	private final TextureAtlas bloodboomta = new TextureAtlas(
			"effect/zomtouch/zombloodboom.txt");
	private final TextureAtlas fireta = new TextureAtlas(
			"effect/zomtouch/fire.txt");
	private final TextureAtlas zomcoolta = new TextureAtlas(
			"effect/zomtouch/zomcool.txt");
	private final TextureAtlas zomflashta = new TextureAtlas(
			"effect/zomtouch/zomflash.txt");
	private final TextureAtlas zomkillta = new TextureAtlas(
			"effect/zomtouch/zomkill.txt");
	private final TextureAtlas dieta = new TextureAtlas(
			"effect/zomtouch/die.txt");
	private Animation bloodAnimation = new Animation(0.075f,
			bloodta.findRegions("zomblood"), PlayMode.NORMAL);
	private Animation bloodboomAnimation = new Animation(0.075f,
			bloodboomta.findRegions("zombloodboom"), PlayMode.NORMAL);
	private Animation fireAnimation = new Animation(0.075f,
			fireta.findRegions("fire"), PlayMode.NORMAL);
	private Animation zomcoolAnimation = new Animation(0.075f,
			zomcoolta.findRegions("zomcool"), PlayMode.NORMAL);
	private Animation zomflashAnimation = new Animation(0.075f,
			zomflashta.findRegions("zomflash"), PlayMode.NORMAL);
	private Animation zomkillAnimation = new Animation(0.1f,
			zomkillta.findRegions("zomkill"), PlayMode.NORMAL);
	private Animation dieAnimation = new Animation(0.075f,
			dieta.findRegions("die"), PlayMode.NORMAL);
	public static enum EffectType {
		none, strong, hot, cool, flash, kill, zomblood, zombloodboom, zomfire, zomcool, zomflash, zomkill, die
	}

	private GameScreen gameScreen;

	public EffectsGroup(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		setTouchable(false);
	}

	/**
	 * Places an effect at a fixed point. Only kill moves: it appears 30 units above the point and
	 * slides down to it in 0.3 s.
	 */
	public void showEffect(EffectType type, float x, float y) {
		EffectAnimation effect = new EffectAnimation();
		effect.setPosition(x, y);
		effect.setType(type);
		if (type == EffectType.kill) {
			effect.addAction(AP.sequence(AP.moveTo(x, y + 30), AP.moveTo(x, y, 0.3f)));
		} else if (type == EffectType.zomkill) {
			effect.addAction(AP.sequence(AP.delay(1f)));
		}
		addActor(effect);
	}

	/**
	 * Zombie effects start 50 above the zombie, then act moves them to the offset above it each
	 * frame while byMove holds. The x and y arguments are used only for bosses.
	 */
	public void showEffect(EffectType type, Zombie zombie, float x, float y) {
		EffectAnimation effect = new EffectAnimation();
		effect.setPosition(zombie.getX(), zombie.getY() + 50);
		effect.setZombie(zombie);
		effect.setType(type);
		if (type == EffectType.zomcool) {
			// Freezing also slows the zombie through cutSpeed(3.0f). Once following starts, the
			// effect sits 25 above the zombie instead of 60.
			zombie.cutSpeed(3.0f);
			effect.setOffset(25f);
			effect.setPosition(zombie.getX(), zombie.getY() - 100);
		}
		// Boss effects stay at the given point instead of following the zombie,
		// freeze included.
		if (zombie.isBoss != 0) {
			effect.byMove = false;
			effect.setPosition(x, y);
		}
		addActor(effect);
	}

	/**
	 * Same zombie-following placement as showEffect, but with no freeze or boss handling, so it
	 * follows at the default 60 offset.
	 */
	public void showDieEffect(EffectType type, Zombie zombie, float x, float y) {
		EffectAnimation effect = new EffectAnimation();
		effect.setPosition(zombie.getX(), zombie.getY() + 50);
		effect.setZombie(zombie);
		effect.setType(type);
		addActor(effect);
	}

	public class EffectAnimation extends ActorBase {
		private EffectType type;
		private Zombie zombie;
		/**
		 * Height above the zombie while following: 60 unless setOffset changed it.
		 */
		private float offset = 60;
		/**
		 * effectTime drives the frame lookup, while time is the real age. The two differ only
		 * while a freeze holds.
		 */
		private float effectTime;
		private float time;
		private boolean byMove = true;

		public EffectType getType() {
			return type;
		}

		public Zombie getZombie() {
			return zombie;
		}

		public void setOffset(float offset) {
			this.offset = offset;
		}

		/**
		 * Resets both clocks, so setting a type starts the effect from its first frame.
		 */
		public void setType(EffectType type) {
			this.type = type;
			effectTime = 0f;
			time = 0;
		}

		public void setZombie(Zombie zombie) {
			this.zombie = zombie;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			TextureRegion region = (TextureRegion) getAnimation().getKeyFrame(effectTime);
			ToolDrawer.drawWithOriginalSize(region, this, batch, parentAlpha);
		}

		public Animation getAnimation() {
			// Every enum value has a case, so a set type never yields null. If setType was never
			// called, the switch on a null type throws NullPointerException, so setType must run
			// before act or draw.
			switch (type) {
			case none:
				return noneAnimation;
			case strong:
				return strongAnimation;
			case hot:
				return hotAnimation;
			case cool:
				return coolAnimation;
			case flash:
				return flashAnimation;
			case kill:
				return killAnimation;
			case zomblood:
				return bloodAnimation;
			case zombloodboom:
				return bloodboomAnimation;
			case zomfire:
				return fireAnimation;
			case zomcool:
				return zomcoolAnimation;
			case zomflash:
				return zomflashAnimation;
			case zomkill:
				return zomkillAnimation;
			case die:
				return dieAnimation;
			default:
				break;
			}

			return null;
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			time += delta;
			// For zomcool, time 1.0 hits the middle branch and effectTime stays put. The freeze
			// therefore adds 2 s to the animation's length.
			if (getAnimation() == zomcoolAnimation) {
				// the freeze effect holds its frame between 0.3s and 2.3s
				if (2.3 < time) {
					effectTime += delta;
				} else if (0.3 <= time) {
					;
				} else {
					effectTime += delta;
				}
			} else {
				effectTime += delta;
			}
			if (byMove && zombie != null)
				setPosition(zombie.getX(), zombie.getY() + offset);
			// Dropping the zombie reference on finish stops a removed effect from holding the
			// zombie.
			if (getAnimation().isAnimationFinished(effectTime)) {
				zombie = null;
				remove();
			}
		}

		/**
		 * Resets only the age and offset; effectTime and type stay as they are.
		 */
		public void reStart() {
			time = 0;
			offset = 60;
		}

	}

	@Override
	public void dispose() {
		noneta.dispose();
		strongta.dispose();
		hotta.dispose();
		coolta.dispose();
		flashta.dispose();
		killta.dispose();
		bloodta.dispose();
		bloodboomta.dispose();
		fireta.dispose();
		zomcoolta.dispose();
		zomflashta.dispose();
		zomkillta.dispose();
		dieta.dispose();
	}

}
