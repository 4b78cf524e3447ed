/*
 * Runs the zombie waves of one level as a scene2d group. It loads Spriter animations for regular
 * monsters and two bosses, a Tiled map of path polylines and a level table, and then on each frame
 * counts wave timers, spawns one queued zombie and sorts its children by Y for drawing. Regular
 * zombies walk a random polyline through chained move actions, while bosses follow scripted steps
 * chosen by the actor's name string. Hits arrive through hitZombies, which tests each child's hit
 * zone and calls hitByPower. Zombies that end their route outside the play area, and each boss 2
 * crossing, lower the shared playerBlood; when every wave is spent and no zombie remains, the win
 * is scheduled.
 */
package com.galdedex.beatzombie.screen.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.Drawer;
import com.brashmonkey.spriter.LibGdxDrawer;
import com.brashmonkey.spriter.LibGdxLoader;
import com.brashmonkey.spriter.Player;
import com.brashmonkey.spriter.SCMLReader;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.AudioPool;
import com.galdedex.beatzombie.BeatZombie;
import com.galdedex.beatzombie.screen.GameScreen;
import com.galdedex.beatzombie.screen.core.EffectsGroup.EffectType;
import com.galdedex.beatzombie.utils.CsvDataSet;
import com.galdedex.beatzombie.utils.UIUtils;

import java.util.Comparator;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.action.ActionProvider;
import zlh.gdx.game2d.scene2d.action.ActionSequence;
import zlh.gdx.game2d.scene2d.ui.UiImageView;
import zlh.gdx.game2d.scene2d.ui.UiLoadingBar;

/**
 * Children are kept sorted with this group's own comparator, and the group owns the shared
 * textures, loaders and path map that dispose releases.
 */
public class ZombieGroup extends ActorGroupBase<ZombieGroup.Zombie> implements Disposable,
Comparator<ActorBase>{
	private EffectType playerEffectType;
	private AudioEngine mp3=BeatZombie.dub();//mp3音频接口
	private final FileHandle handle = Gdx.files.internal("monster/monster_1.scml");
	private final FileHandle handleboss1 = Gdx.files.internal("boss1/ruani.scml");
	private final FileHandle handleboss2 = Gdx.files.internal("boss2/boss2.scml");
	private final Data data = new SCMLReader(handle.read()).getData();
	private final Data databoss1 = new SCMLReader(handleboss1.read()).getData();
	private final Data databoss2 = new SCMLReader(handleboss2.read()).getData();
	private final LibGdxLoader loader = new LibGdxLoader(data);
	private final LibGdxLoader loaderboss1 = new LibGdxLoader(databoss1);
	private final LibGdxLoader loaderboss2 = new LibGdxLoader(databoss2);
	private final TiledMap pathMap;
	private final CsvDataSet csvDataSet = new CsvDataSet(Gdx.files.internal("level.csv"));
	/**
	 * Field initializers read the level and every wave setting once, from that level's row, when
	 * the group is built; later changes to PlayerInfo.level do not reach this group.
	 */
	private int currentLevel = PlayerInfo.level;
	private int waveCount = csvDataSet.getInteger(currentLevel, 1);
	private int waveZombieCount = csvDataSet.getInteger(currentLevel, 2);
	/**
	 * A new wave starts only when the field is empty and waveDuration exceeds this value.
	 */
	private float waveZombieBornTime = 3f;
	private float zombieSpeed = csvDataSet.getFloat(currentLevel, 4);
	private int zombiePathLine = csvDataSet.getInteger(currentLevel, 5);
	private int zombieTypeCount = csvDataSet.getInteger(currentLevel, 6);
	/**
	 * Zombies still waiting to spawn; act() releases one per frame.
	 */
	private int bornAmount;
	/**
	 * Starts above waveZombieBornTime, so the first wave begins on the first act() call.
	 */
	private float waveDuration = 10;
	/**
	 * Flips on each regular spawn, so consecutive zombies alternate between the lower and upper
	 * path layers.
	 */
	private boolean lowerHalf = true;
	private boolean show = true;
	private boolean winNotScheduled=true;
	/**
	 * Only the group's first regular zombie starts walking without a random delay.
	 */
	private boolean firstzom=true;
	private final GameScreen gameScreen;
	/**
	 * Shared by all zombies: an escape lowers it by one and a boss loss sets it to 0.
	 */
	public int playerBlood = 3;

	private Texture texturefinal = new Texture("ui/GameUi_1/final.png");
	private Texture textureyy = UIUtils.getTexture("ui/GameUi_1/yy.png");
	private Texture textureni = UIUtils.getTexture("boss1/ni.png");
	private Texture textureni1 =  UIUtils.getTexture("boss1/ni1.png");
	private Texture textureni2 =  UIUtils.getTexture("boss1/ni2.png");
	private Texture textureni3 =  UIUtils.getTexture("boss1/ni3.png");
	private TextureRegion texturereyy = new TextureRegion(textureyy);
	private UiImageView imageViewfinal = new UiImageView(new TextureRegion(texturefinal));
	/**
	 * Boss animations are loaded only on levels divisible by 3, the only levels where act() calls
	 * bornZombie(true).
	 */
	public ZombieGroup(final GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		setTouchType(ActorGroupBase.TouchType.children);
		pathMap = new TmxMapLoader().load("path/map_01.tmx");
		loader.load(handle.file());
		if(currentLevel % 3 == 0 ) {
			loaderboss1.load(handleboss1.file());
			loaderboss2.load(handleboss2.file());
		}
		// The final-wave banner starts hidden high on screen and bounces down to y=380 when the
		// last wave is under way.
		imageViewfinal.setPosition(0, 900);
		imageViewfinal.setVisible(false);
		imageViewfinal.setTouchable(false);
	}
	public EffectType getEffectType() {
		return playerEffectType;
	}
	public void act(float delta) {
		super.act(delta);
		// The raw effect is stored first; setEffectType then swaps the five known values for their
		// zombie-side effects, and any other value stays as read.
		playerEffectType = gameScreen.getEffectType();
		setEffectType(playerEffectType);
		if (waveCount > 0) {
			// waveDuration counts from the previous wave's start, zombie time included. A wave
			// cleared after 10 s lets the next one start at once, while a wave cleared in 2 s
			// waits about 1 s more.
			if (getChildren().size == 0 && waveDuration > waveZombieBornTime) {
				waveDuration = 0;
				waveCount--;
				// Zombies are queued rather than created here; the spawn at the end of this same
				// act() puts one on the field, so the empty check fails on the next frame.
				bornAmount += waveZombieCount;
			} else {
				waveDuration += delta;
			}
		}else {
			// Win is scheduled once, 0.5 s later, guarded by winNotScheduled. It needs every wave spent, no
			// zombie left and blood above zero.
			if (getChildren().size == 0 && playerBlood > 0) {
				if(winNotScheduled) {
					winNotScheduled=false;
					addAction(ActionProvider.AP.sequence(
							ActionProvider.AP.delay(0.5f),
							ActionProvider.AP.run(new Runnable() {
								@Override
								public void run() {
									gameScreen.win();
								}
							})
							));
				}	
			}else if(waveCount == 0 && show) {
				mp3.playEffectSound(AudioPool.getSound("sound/NextWave.mp3"));
				imageViewfinal.setVisible(true);
				gameScreen.prompts.addActor(imageViewfinal);
				imageViewfinal.addAction(ActionProvider.AP.sequence(
						ActionProvider.AP.moveTo(0, 380, 0.6f,Interpolation.bounce),
						ActionProvider.AP.delay(0.3f),
						ActionProvider.AP.removeActor()));
				// Levels divisible by 9 also show the second boss bar; bornZombie(true) decides
				// from its own level lists which bosses appear.
				if(currentLevel % 3 == 0 ) {
					bornZombie(true);
					gameScreen.boss1Bar.setVisible(true);
					gameScreen.boss1Bar.addAction(ActionProvider.AP.sequence(
							ActionProvider.AP.moveTo(240, 690, 0.2f,Interpolation.bounce)));
					if(currentLevel % 9 == 0) {
						gameScreen.boss2Bar.setVisible(true);
						gameScreen.boss2Bar.addAction(ActionProvider.AP.sequence(
								ActionProvider.AP.moveTo(240, 660, 0.2f,Interpolation.bounce)));
					}
				}
				show = false;
			}
		}

		if (bornAmount > 0) {
			bornAmount--;
			bornZombie(false);
		}
		// Descending Y order makes zombies lower on screen draw later, on top of those behind
		// them.
		getChildren().sort(this);
	}
	public int getBlood() {
		return playerBlood;
	}
	//出生
	public void bornZombie(boolean b) {
		if(!b) {
			float[] points = null;
			int ran;
			if(lowerHalf) {
				// MathUtils.random(int,int) includes both ends, so with zombiePathLine 6 the lower
				// pick is layer 0..3 and the upper pick is 3..6; the middle layer can come from
				// either half.
				ran = MathUtils.random(0,zombiePathLine/2);
				lowerHalf=false;
			}else {
				ran = MathUtils.random(zombiePathLine/2,zombiePathLine);
				lowerHalf=true;
			}
			// Each object in the layer is cast to PolylineMapObject, and if there are several, the
			// last one's vertices are used.
			for (MapObject object : pathMap.getLayers().get(ran).getObjects()) {
				PolylineMapObject polyline = (PolylineMapObject) object;
				points = polyline.getPolyline().getTransformedVertices();
			}
			int i = 0;
			int kind  = MathUtils.random(1,zombieTypeCount);
			// The zombie starts on the first vertex. Float coordinates select the regular
			// constructor rather than the int boss constructor.
			Zombie enemy = new Zombie(kind ,points[i++],points[i++]);
			enemy.setSize(100,120);
			addActor(enemy);
			ActionSequence sequence = ActionProvider.AP.sequence();
			if(firstzom) {
				firstzom = false;
			}else {
				// Later zombies wait 1.2 to 8.3 s before walking, so a wave released one per frame
				// still trickles onto the path.
				sequence.addAction(ActionProvider.AP.delay(MathUtils.random(1.2F, 8.3F)));}
			// Each pass adds one timed moveTo to the next vertex. After i has moved past x and y,
			// points[i-4] and points[i-3] hold the previous vertex.
			while (i < points.length) {
				float x = points[i++];
				float y = points[i++];
				float time;
				if(kind==4) {
					// Duration is segment length divided by a random pace. For example, a 300-unit
					// segment with pace 120 and zombieSpeed 0.5 takes 300/60 = 5 s, while kind 4
					// always uses factor 4, giving 300/480 = 0.625 s.
					time = Vector2.dst(points[i - 4],points[i - 3], x, y) / (MathUtils.random(100,150) * 4);
				}else {
					time = Vector2.dst(points[i - 4],points[i - 3], x, y) / (MathUtils.random(100,150) * zombieSpeed);
				}
				sequence.addAction(ActionProvider.AP.moveTo(x,y,time));
			}
			enemy.addAction(sequence);
		
		}else {
		//boss出生
		int bosskind = 0;
		// Levels 9, 18 and 27 appear in both lists, so both bosses spawn there.
		if(currentLevel==3||currentLevel==9||currentLevel==12||currentLevel==18||currentLevel==21||currentLevel==27) {
				bosskind=1;
				// Integer literals pick the boss constructor. Boss 1 gets no movement here; its
				// own act() logic drives it.
				Zombie enemy = new Zombie(bosskind ,240,830);
				enemy.setSize(450,250);
				addActor(enemy);
				enemy.addAction(ActionProvider.AP.sequence(
						ActionProvider.AP.delay(1)));
			}
		if(currentLevel==6||currentLevel==9||currentLevel==15||currentLevel==18||currentLevel==24||currentLevel==27) {
				bosskind=2;
				// Boss 2 enters from the left at y=600 and walks to (780, 500) over 8 s;
				// Zombie.act() starts its later crossings.
				Zombie enemy = new Zombie(bosskind,-300,600);
				enemy.setSize(300,300);
				addActor(enemy);
				enemy.addAction(ActionProvider.AP.sequence(
						ActionProvider.AP.delay(1),
						ActionProvider.AP.moveTo(780,500,8)));
				
			}
		}
	}
	/**
	 * Every target is damaged with the group's mapped playerEffectType, not the type argument. The
	 * loop runs over the array from begin() up to the size read at the start, and end() must
	 * follow it.
	 */
	public void hitZombies(float x, float y, int range, int power, EffectType type) {
		Object[] zombies = getChildren().begin();
		EffectType effectType = playerEffectType;
		for (int i = 0, n = getChildren().size; i < n; i++) {
			Zombie zombie = (Zombie) zombies[i];
			if(zombie.isBoss==1) {
				// Boss 1 is hit anywhere across the width inside a 230-unit band above its Y; boss
				// 2 is hit inside a 300 by 300 box centred on its X.
				if(y<(zombie.getY()+230)&&y>zombie.getY()) {
					zombie.hitByPower(power,effectType,1,x,y);
				}
			}else {
				if(zombie.isBoss==2) {
					if(y<(zombie.getY()+300)&&y>zombie.getY()&&x>(zombie.getX()-150)&&x<(zombie.getX()+150)) {
						zombie.hitByPower(power,effectType,1,x,y);
					}
				}else {				
					// Regular zombies are hit within range of a point 60 units above their feet.
					// For example, with range 50, a tap at (100,200) is 40 from a zombie at
					// (100,180), so it hits; the kind passed on becomes the coin count on death.
					if (Vector2.dst(x, y, zombie.getX(), zombie.getY()+60) < range) {
						zombie.hitByPower(power,effectType,zombie.getKind(),x,y);
					}}
			}
		}
		getChildren().end();
	}
	/**
	 * One enemy actor wrapping a Spriter Player, whose name string holds its state: "" for regular
	 * zombies, daiji, walk and hurt for boss 1, and move->, move<- and baolie for boss 2. The name
	 * must never be null, since act() and hitByPower call equals on it. Both constructors read the
	 * outer group's stage, so the group must already be on a stage.
	 */
	public class Zombie extends ActorGroupBase {
		private float cutSpeedTime;
		private float speed = 1;
		int z =2;
		private Vector2 vec2 = new Vector2();
		/**
		 * Seconds until boss 1's next walk step; it resets to 6 after each step.
		 */
		float runWalk = 6;
		private final Player player;
		private int kind;
		public int maxHp;
		public int currentHp;
		public int isBoss;
		private Drawer<Sprite> drawer;
		private Pixmap pixmap;
		private Pixmap pixmapbg;
		private Texture pixmaptex;
		private Texture texturebg;
		private UiLoadingBar bloodbar;
		private UiImageView imagebar;
		/**
		 * Set during boss 1's walk step, and it blocks only the hurt reaction.
		 */
		private boolean invincible;
		/**
		 * Lets boss 1 enter the hurt state at most once.
		 */
		private boolean hurted;
		public Zombie(int kind ,float x,float y) {
			this.kind = kind;
			if (kind < 4) {
				// For example, kind 2 at level 3 gives 10+100+2*4*5 = 150 HP, while kind 5 at
				// level 3 uses the steeper formula, 40+100+2*4*10 = 220.
				maxHp = (kind - 1) * 10 + 100 + (PlayerInfo.level - 1) * (kind + 2) * 5;
			} else {
				maxHp = (kind - 1) * 10 + 100 + (PlayerInfo.level - 1) * (kind - 1) * 10;
			}
			currentHp = maxHp;
			setPosition(x, y);
			isBoss = 0;
			Batch batch = ZombieGroup.this.getStage().getBatch();
			ShapeRenderer shape = ZombieGroup.this.getStage().getShapeRenderer();
			// Regular kinds 1..n map to Spriter entities 0..n-1 of monster_1.scml.
			player = new Player(data.getEntity(kind-1));
			drawer = new LibGdxDrawer(loader, batch, shape);
			player.setAnimation("1");
			player.setPosition(x, y);
			player.setScale(0.8f);
			player.speed = MathUtils.random(12, 15);
			player.update();
			// minblood and maxblood only shape the bar's height. Level 1 gives 100*8/160 = 5 and
			// level 3 gives 1040/280 ≈ 3.7, so the bar gets thinner as levels rise.
			int minblood=(PlayerInfo.level - 1) * 15 + 100;
			int maxblood=(PlayerInfo.level - 1) * 60 + 160;
			setAnchor(0.5f, 0);
			setSpeed(0.5f);
			// A 1x1 red texture is stretched into the fill, and the 64x8 black outline, added
			// after it, draws over the fill as its frame.
			pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmapbg = new Pixmap(64, 8, Pixmap.Format.RGBA8888);
			pixmapbg.setColor(Color.BLACK);
			pixmapbg.drawRectangle(0, 0, 64, 8);
			pixmap.drawPixel(0, 0,Color.RED.toIntBits());
			pixmaptex = new Texture(pixmap);
			texturebg = new Texture(pixmapbg);
			pixmap.dispose();
			pixmapbg.dispose();
			bloodbar = new UiLoadingBar(new TextureRegion(pixmaptex));
			bloodbar.setProgress(1f);
			bloodbar.setPosition(-30, 140);
			bloodbar.setSize(64,(minblood*8)*1.0f/maxblood);
			addActor(bloodbar);
			imagebar = new UiImageView(new TextureRegion(texturebg));
			imagebar.setPosition(-31, 139);
			imagebar.setSize(66,(minblood*8)*1.0f/maxblood+2);
			addActor(imagebar);
			// An empty but non-null name lets the name-based state checks run on regular zombies.
			this.setName("");
		}
		
		/**
		 * Only int coordinates select this constructor: kind 1 builds boss 1 and any other kind
		 * builds boss 2. HP scales with PlayerInfo.map, so map 2 gives 20000 for boss 1 and 12000
		 * for boss 2.
		 */
		public Zombie(int kind ,int x,int y) {
			if(kind==1) {
				Batch batch = ZombieGroup.this.getStage().getBatch();
				ShapeRenderer shape = ZombieGroup.this.getStage().getShapeRenderer();
				setPosition(x, y);
				maxHp  =  currentHp = PlayerInfo.map*10000;
				player = new Player(databoss1.getEntity(0));
				drawer = new LibGdxDrawer(loaderboss1, batch, shape);
				player.setAnimation("daiji");
				player.setPosition(x, y);
				player.setScale(1.0f);
				player.speed = MathUtils.random(12, 15);
				player.update();
				isBoss = 1;
				setAnchor(0.5f, 0);
				setSpeed(0.5f);
				this.setName("daiji");
				invincible=false;
				hurted=false;
			}else {
				Batch batch = ZombieGroup.this.getStage().getBatch();
				ShapeRenderer shape = ZombieGroup.this.getStage().getShapeRenderer();
				setPosition(x, y);
				maxHp  =  currentHp = PlayerInfo.map*6000;
				player = new Player(databoss2.getEntity(0));
				drawer = new LibGdxDrawer(loaderboss2, batch, shape);
				player.setAnimation(1);
				player.setPosition(x, y);
				player.setScale(1.0f);
				player.speed = 1;
				player.update();
				isBoss = 2;
				setAnchor(0.5f, 0);
				setSpeed(0.1f);
				// The starting state matches the first rightward move that bornZombie(true) adds.
				this.setName("move->");
				invincible=false;
			}
		}
		@Override
		protected void setParent(ActorGroupBase parent) {
			super.setParent(parent);
			// A removed zombie releases its blood bar's textures; bosses have none.
			if (parent == null && pixmaptex != null) {
				pixmaptex.dispose();
				texturebg.dispose();
			}
		}
		public float getSpeed() {
			return speed;
		}
		public void setSpeed(float speed) {
			this.speed = speed;
		}
		public void cutSpeed(float time) {
			cutSpeedTime = time;
		}
		/**
		 * Reads and writes maxHp, not the current HP.
		 */
		public int gethp() {
			return maxHp;
		}
		public void sethp(int hp) {
			maxHp = hp;
		}
		public int getKind() {
			return kind;
		}
		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch,parentAlpha);
			if(isBoss!=0) {
				// Bosses get a 300x100 shadow and regular zombies get the texture at its own size,
				// both 30 units below the animation's position.
				batch.draw(texturereyy,player.getX()-150,player.getY()-30,300,100);
			}else {
				batch.draw(texturereyy,player.getX()-45,player.getY()-30);
			}
			// Actions move the actor, so the Spriter player is moved to the actor's position just
			// before drawing.
			player.setPosition(getX(), getY());
			drawer.draw(player);
		}
		public void hitByPower(int power,EffectType type,int kind,float x,float y) {
			// A random vector of length 40 to 80 at a random angle, used later as the jump offset
			// for zombies released by boss 2.
			vec2.set(1,0);
			vec2.rotate(MathUtils.random(0,360));
			vec2.scl(MathUtils.random(40,80));
			if (type == EffectType.zomblood) {
				mp3.playEffectSound(AudioPool.getSound("sound/Monster1Death1.mp3"));
			} else if (type == EffectType.zombloodboom) {
				mp3.playEffectSound(AudioPool.getSound("sound/Monster1Death2.mp3"));
			} else if (type == EffectType.zomfire) {
				mp3.playEffectSound(AudioPool.getSound("sound/Monster1Hit1.mp3"));
			} else if (type == EffectType.zomcool) {
				mp3.playEffectSound(AudioPool.getSound("sound/Monster2Death1.mp3"));
			} else if (type == EffectType.zomflash) {
				mp3.playEffectSound(AudioPool.getSound("sound/Monster2Hit1.mp3"));
			}
			// Damage doubles while boss 1 is hurt, so power 30 removes 60 HP.
			if(this.getName().equals("hurt")) {
				currentHp -= power*2;
			}else {
				currentHp -=  power;//伤害公式
			}
			if (currentHp < 1) {
				//死
				if (type == EffectType.zomblood) {
					mp3.playEffectSound(AudioPool.getSound("sound/Monster1Death2.mp3"));
				} else if (type == EffectType.zombloodboom) {
					mp3.playEffectSound(AudioPool.getSound("sound/Monster1Death2.mp3"));
				} else if (type == EffectType.zomfire) {
					mp3.playEffectSound(AudioPool.getSound("sound/Monster1Hit2.mp3"));
				} else if (type == EffectType.zomcool) {
					mp3.playEffectSound(AudioPool.getSound("sound/Monster2Death2.mp3"));
				} else if (type == EffectType.zomflash) {
					mp3.playEffectSound(AudioPool.getSound("sound/Monster2Hit2.mp3"));
				}
				gameScreen.getEffectGroup().showDieEffect(EffectType.die, this,x,y);
				gameScreen.getBloodGroup().showBlood(this);
				// Regular zombies drop coins with a 35% chance, as many as the kind argument; boss
				// 1 drops PlayerInfo.map*30.
				int outItem=MathUtils.random(1,100);
				if(isBoss==1) {
					gameScreen.boss1Bar.setProgress(0);
					for (int i = 0; i <PlayerInfo.map*30; i++) {
						gameScreen.getItemGroup().showCoin(this);
					}
				}else {
					if(outItem<=35) {
						//掉金币
						for (int i = 0; i <kind; i++) {
							gameScreen.getItemGroup().showCoin(this);
						}}
				}
				// The baolie name makes this branch run once. After 1 s boss 2 releases three
				// random regular zombies, and at 1.9 s it is removed; further hits while dying
				// only repeat sounds, effects and coin rolls.
				if(isBoss==2 && (!this.getName().equals("baolie")) ) {
					getActions().clear();
					this.setName("baolie");
					player.setAnimation(0);
					player.speed = 1;
					addAction(ActionProvider.AP.sequence(
					ActionProvider.AP.delay(1),
					ActionProvider.AP.run(new Runnable() {
							@Override
							public void run() {
								for (int i = 0; i <3; i++) {
									Zombie enemy = new Zombie(MathUtils.random(1,5) ,getX(),getY());
									enemy.setSize(100,120);
									// Released zombies run away from boss 2's side, to x=-90 or
									// x=510, both outside act()'s bounds, so each one that
									// finishes costs a blood.
									if(getX()>240) {
										ActionSequence sequence = new ActionSequence();
										sequence.addAction(ActionProvider.AP.delay(MathUtils.random(0.1F, 0.5F)));
										sequence.addAction(ActionProvider.AP.jumpBy(MathUtils.random(60, 80),vec2.x,vec2.y,1,0.5f,Interpolation.bounce));
										sequence.addAction(ActionProvider.AP.moveTo(-90,getY(),
												MathUtils.random(2.5F, 4.6F)));
										enemy.addAction(sequence);
									}else {
										ActionSequence sequence = new ActionSequence();
										sequence.addAction(ActionProvider.AP.delay(MathUtils.random(0.1F, 0.5F)));
										sequence.addAction(ActionProvider.AP.jumpBy(MathUtils.random(60, 80),vec2.x,vec2.y,1,0.5f,Interpolation.bounce));
										sequence.addAction(ActionProvider.AP.moveTo(510,getY(),
												MathUtils.random(2.5F, 4.6F)));
										enemy.addAction(sequence);		
									}
									gameScreen.getZombieGroup().addActor(enemy);
									
								}
							}
						})
					));
					for (int i = 0; i <PlayerInfo.map*30; i++) {
						gameScreen.getItemGroup().showCoin(this);
					}
					addAction(ActionProvider.AP.sequence(
							ActionProvider.AP.delay(1.9f),
							ActionProvider.AP.removeActor()
							));
				}else {
					if(isBoss!=2) {
						remove();
					}
				}
			} else {
				gameScreen.getEffectGroup().showEffect(type, this,x,y);
				// A cool hit freezes a regular zombie for 3 s, or slows a boss for 1.5 s because
				// bosses count down at double rate.
				if (type == EffectType.zomcool) {
					cutSpeedTime = 3;
				}
			}
		}
		@Override
		public String getName() {
			return super.getName();
		}
		/**
		 * Adds one to three of four decoration images to imagebg1, each transparent at first.
		 * After 0.8 s each one moves to the boss's current Y and its X plus -80 to 60, then fades
		 * in over 0.2 s.
		 */
		private void makeNi() {
			for (int i = MathUtils.random(1,3); i > 0; i--) {
				int k = MathUtils.random(0,3);
				UiImageView imageViewni;
				if(k==0) {
					imageViewni = new UiImageView(new TextureRegion(textureni));}
				else {
					if(k==1) {
						imageViewni = new UiImageView(new TextureRegion(textureni1));}
					else {
						if(k==2) {
							imageViewni = new UiImageView(new TextureRegion(textureni2));}
						else {
							imageViewni = new UiImageView(new TextureRegion(textureni3));}}}
				imageViewni.setTouchable(false);
				imageViewni.setSize(75, 56);
				imageViewni.toBack();
				imageViewni.setAlpha(0);
				gameScreen.imagebg1.addActor(imageViewni);
				imageViewni.addAction(ActionProvider.AP.sequence(
						ActionProvider.AP.delay(0.8f),
						ActionProvider.AP.moveTo(getX()+MathUtils.random(-4f, 3f)*20, getY()),
						ActionProvider.AP.alpha(1, 0.2f))
						);} 
		}
		public void act(float delta) {
			// Only regular zombies have a blood bar; its fill tracks currentHp/maxHp.
			if(bloodbar!=null) {
				bloodbar.setProgress(currentHp*1.0f/maxHp);
			}
			// On levels divisible by 9, boss 2 drives its own bar; elsewhere any boss drives
			// boss1Bar while that bar is visible.
			if((currentLevel%9==0)&&isBoss==2) {
				gameScreen.boss2Bar.setProgress(currentHp*1.0f/maxHp);
				}
			else {
				if ((gameScreen.boss1Bar.isVisible())&&(isBoss!=0)) {
					gameScreen.boss1Bar.setProgress(currentHp*1.0f/maxHp);
				 }
			}
			// While slowed, action time is scaled: bosses run at half speed, and regular zombies
			// stop entirely with their animation paused.
			if (cutSpeedTime > 0) {
				if(isBoss==1||isBoss==2) {
					cutSpeedTime -= delta * 2;
					super.act(delta * 0.5f);
					player.speed = 1;
				}else {
					cutSpeedTime -= delta;
					super.act(delta * 0f);
					player.speed = 0;
				}
			}else{
				player.speed = MathUtils.random(12, 15);
				super.act(delta);
				// runWalk pauses while the boss is hurt.
				if(!(this.getName().equals("hurt"))) {
					runWalk -= delta;}
				// Every 6 s boss 1 drops its actions, plays walk, spawns decorations at 1.6 s and
				// steps 110 units down in 0.4 s.
				if(runWalk<0&&(!(this.getName().equals("hurt")))&&(isBoss==1)) {
					getActions().clear();
					invincible=true;
					player.setAnimation("walk");
					this.setName("walk");
					runWalk = 6.0f;
					addAction(ActionProvider.AP.sequence(
							ActionProvider.AP.delay(1.6F),
							ActionProvider.AP.run(new Runnable() {
								@Override
								public void run() {
									makeNi();
								}
							}),
							ActionProvider.AP.moveBy(0, -110, 0.4f),
							ActionProvider.AP.run(new Runnable() {
								@Override
								public void run() {
									player.setAnimation("daiji");
									Zombie.this.setName("daiji");
									invincible=false;
								}
							})
						)
					);			
				}
				// Once boss 1's bar falls to half outside a walk step, its pending actions are
				// cleared and it spends 2 s hurt, taking double damage with runWalk stopped.
				if((!hurted)&&gameScreen.boss1Bar.getProgress()<=0.5&&!invincible&&(!(this.getName().equals("hurt")))&&(isBoss==1)) {
					getActions().clear();
					this.setName("hurt");
					player.setAnimation("hurt");
					hurted = true;
					addAction(ActionProvider.AP.sequence(
							ActionProvider.AP.delay(2F),
							ActionProvider.AP.run(new Runnable() {
								@Override
								public void run() {
									player.setAnimation("daiji");
									Zombie.this.setName("daiji");
									invincible=false;
								}
							})));

				}
				
				// In walk, the boss also drifts 0.5 units down on each unslowed frame, on top of
				// the moveBy.
				if(getName().equals("walk")){
					setPosition(getX(),getY()-0.5f);}
			}
			player.update();
			// An empty action queue means a route or step has ended, which triggers the checks
			// below.
			if (getActions().size == 0) {
				if(isBoss==2) {
					// Each finished crossing turns boss 2 around one row (100 units) lower, and
					// the queued run costs one blood after bloodUpdata receives the old value.
					// From y=500 it crosses at 400, 300, 200 and then 100.
					if(getName().equals("move->")) {
						this.setName("move<-");
						gameScreen.bloodUpdata(playerBlood);
						player.setAnimation(2);
						addAction(ActionProvider.AP.sequence(
								ActionProvider.AP.run(new Runnable() {
									@Override
									public void run() {
										playerBlood--;
									} }), 
								ActionProvider.AP.moveTo(-300, getY()-100, 8F)));
					}else {
						if(getName().equals("move<-")) {
							this.setName("move->");
							gameScreen.bloodUpdata(playerBlood);
							player.setAnimation(1);
							addAction(ActionProvider.AP.sequence(
									ActionProvider.AP.run(new Runnable() {
										@Override
										public void run() {
											playerBlood--;
									}}), 
									ActionProvider.AP.moveTo(780, getY()-100, 8F)));}}
					// This check runs after the turn in the same frame, so reaching y ≤ 100 ends
					// the level as a loss even though a new move was just queued.
					if (getY()<=100) {
						mp3.playEffectSound(AudioPool.getSound("sound/LevelFailed.mp3"));
						BeatZombie.log.info("lost11");
						remove();
						playerBlood =0;
						gameScreen.bossMoveOut();
						gameScreen.showFuhuo();}
				}else {
					// The bounds test uses the Spriter player's X and Y but the actor's Y for the
					// bottom edge. A regular zombie that leaves costs one blood, and boss 1
					// leaving ends the level as a loss.
					if(player.getX()>500||player.getX()<-80||player.getY()>840||getY()<-120) {
					remove();
					//减损血
					gameScreen.bloodUpdata(playerBlood);
					mp3.playEffectSound(AudioPool.getSound("sound/miss.mp3"));
					if(isBoss==1) {
						mp3.playEffectSound(AudioPool.getSound("sound/LevelFailed.mp3"));
						BeatZombie.log.info("lost22");
						playerBlood =0;
						gameScreen.bossMoveOut();
						gameScreen.showFuhuo();
						}else {
							playerBlood--;}
					}
				}}}}
	/**
	 * The argument must not be null, since a switch on a null enum throws NullPointerException;
	 * values without a case leave the field as it was.
	 */
	public void setEffectType(EffectType effectType) {
		switch (effectType) {
		case none:
			playerEffectType = EffectType.zomblood;
			break;
		case strong:
			playerEffectType = EffectType.zombloodboom;
			break;
		case hot:
			playerEffectType = EffectType.zomfire;
			break;
		case cool:
			playerEffectType = EffectType.zomcool;
			break;
		case flash:
			playerEffectType = EffectType.zomflash;
			break;
		default:
			break;}		
	}
	@Override
	public int compare(ActorBase first, ActorBase second) {
		return (int)(second.getY() - first.getY());
	}
	@Override
	public void dispose() {
		texturefinal.dispose();
		pathMap.dispose();
		textureyy.dispose();
		textureni.dispose();
		textureni1.dispose();
		textureni2.dispose();
		textureni3.dispose();
		loader.dispose();
		loaderboss1.dispose();
		loaderboss2.dispose();
		System.gc();
	}
}
