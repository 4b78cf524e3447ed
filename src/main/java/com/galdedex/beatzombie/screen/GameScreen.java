/*
 * Runs one level of a zombie-tapping game. play() picks a random background, reads unlocked
 * skills, kill charges and upgrade levels from preferences, takes its buttons and labels from a
 * JSON layout and stacks the layers. One shared click listener turns taps into punches, pause,
 * skill selection or a screen-wide kill. Selecting a skill sets effectType for a 5-second buff
 * counted down in act(), while a RadialActor overlay sweeps a cooldown circle over its button.
 * act() also watches player blood and schedules the revive dialog, and the public methods restore
 * blood, hide blood icons, show the win dialog and reload values from preferences.
 */
package com.galdedex.beatzombie.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.AudioPool;
import com.galdedex.beatzombie.BeatZombie;
import com.galdedex.beatzombie.SDKjifei;
import com.galdedex.beatzombie.dilog.FuhuoDialog;
import com.galdedex.beatzombie.dilog.KillDialog;
import com.galdedex.beatzombie.dilog.PauseDialog;
import com.galdedex.beatzombie.dilog.WinDialog;
import com.galdedex.beatzombie.screen.core.BloodGroup;
import com.galdedex.beatzombie.screen.core.EffectsGroup;
import com.galdedex.beatzombie.screen.core.ItemGroup;
import com.galdedex.beatzombie.screen.core.PlayerInfo;
import com.galdedex.beatzombie.screen.core.ZombieGroup;
import com.galdedex.beatzombie.utils.RadialActor;
import com.galdedex.beatzombie.utils.UIUtils;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.ActorStageBase;
import zlh.gdx.game2d.scene2d.ActorStageFilmable;
import zlh.gdx.game2d.scene2d.action.ActionFloat;
import zlh.gdx.game2d.scene2d.action.ActionSequence;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.ui.UiButton;
import zlh.gdx.game2d.scene2d.ui.UiCocosStudio;
import zlh.gdx.game2d.scene2d.ui.UiImageView;
import zlh.gdx.game2d.scene2d.ui.UiLabelAtlas;
import zlh.gdx.game2d.scene2d.ui.UiLoadingBar;

import static zlh.gdx.game2d.scene2d.action.ActionProvider.AP;

public class GameScreen extends ActorStageFilmable {
    /**
     * Six map textures, of which play() shows one at random. Every texture here is loaded when the
     * screen is built and released in dispose().
     */
    private Texture texture1 = UIUtils.getTexture("ui/other/map1.png");
    private Texture texture2 = UIUtils.getTexture("ui/other/map2.png");
    private Texture texture3 = UIUtils.getTexture("ui/other/map3.png");
    private Texture texture4 = UIUtils.getTexture("ui/other/map4.png");
    private Texture texture5 = UIUtils.getTexture("ui/other/map5.png");
    private Texture texture6 = UIUtils.getTexture("ui/other/map6.png");
    /**
     * Region source for every cooldown overlay, including the short-lived one created on each
     * screen-kill.
     */
    private Texture texturecd = UIUtils.getTexture("ui/GameUi_1/cd.png");
    private Texture textureboos = UIUtils.getTexture("ui/bossbg.png");
    private AudioEngine mp3 = BeatZombie.dub();
    //==================================
    private TextureRegion bg1 = new TextureRegion(texture1);
    private TextureRegion bg2 = new TextureRegion(texture2);
    private TextureRegion bg3 = new TextureRegion(texture3);
    private TextureRegion bg4 = new TextureRegion(texture4);
    private TextureRegion bg5 = new TextureRegion(texture5);
    private TextureRegion bg6 = new TextureRegion(texture6);
    //==================================
    private BloodGroup bloodGroup;
    private ZombieGroup zombieGroup;
    private EffectsGroup effectGroup;
    private ItemGroup itemGroup;
    private UiCocosStudio ui_bg;
    /**
     * imagekuang is the selection frame, moved to the x of the chosen fist button (120, 200, 280,
     * 360, 440). imagered is the red flash shown on damage.
     */
    public UiImageView imagebg1, imagekuang, imagered;
    /**
     * Both bars are placed at x -500, outside the 480-wide world set in play().
     */
    public UiLoadingBar boss1Bar, boss2Bar;
    private UiButton fist0, fist1, fist2, fist3, fist4, kill;//ui
    /**
     * killcount holds the remaining screen-kill charges as text and is parsed back to int whenever
     * a charge is used.
     */
    private UiLabelAtlas coin, level,killcount;
    /**
     * Current punch mode. none means the base punch, and any other value lasts only while its buff
     * timer stays at or above zero.
     */
    private EffectsGroup.EffectType effectType = EffectsGroup.EffectType.none;
    //========================================
    private final RadialActor fiststrong = new RadialActor(new TextureRegion(texturecd));
    private final RadialActor fistfire = new RadialActor(new TextureRegion(texturecd));
    private final RadialActor fistcool = new RadialActor(new TextureRegion(texturecd));
    private final RadialActor fistflash = new RadialActor(new TextureRegion(texturecd));
    //====================================
    private ActorBase fuhuo = new ActorBase();//延迟1秒弹出fuhuo对话框
    /**
     * Seconds left for each buff. act() decrements only the one matching the current effectType.
     */
    private float strongBuff, fireBuff, coolBuff, flashBuff;//开启的技能时间持续5秒
    /**
     * initCD() sets these to 5 seconds, and jiesuoFist() uses them as the length of the sweep.
     */
    private float strongcd, firecd, coolcd, flashcd;//冷却时间
    /**
     * Unlock flags read from the preference keys "strongs", "fires", "cools" and "flashs". play()
     * and refreshGamen() reread them.
     */
    private boolean strongop, fireop, coolop, flashop;
    //========================================
    private ListenerClick listener = new ListenerClick() {
        @Override
        public void onClicked(EventInput event, float x, float y) {
            ActorBase actor = event.getTarget();
            String name = actor.getName();
            // punch stays true only when the click is not on one of the handled buttons, or on the
            // kill button with no charges left; true means a punch lands at (x, y).
            boolean punch = true;
            // Calls startPay(2) on the SDK singleton, then opens PauseDialog. Once a dialog is
            // open, the buff and revive logic in act() stops.
            if ("Button_stop".equals(name)) {
                punch = false;
                SDKjifei.getSDKjifei().startPay(2);
                dialogs.addActor(new PauseDialog());
            } else if (actor == fist0) {
                imagekuang.setPosition(120, 42);
                punch = false;
                PlayerInfo.range = PlayerInfo.Range.none;
                effectType = EffectsGroup.EffectType.none;
            } else if (actor == fist1) {
                punch = false;
                jiesuoFist(1);
            } else if (actor == fist2) {
                punch = false;
                jiesuoFist(2);
            } else if (actor == fist3) {
                punch = false;
                jiesuoFist(3);
            } else if (actor == fist4) {
                punch = false;
                jiesuoFist(4);
            } else if (actor == kill) {
                // The count comes from the label text rather than preferences. It is lowered by
                // one, shown, and saved under "kill" with an immediate flush.
                if (Integer.parseInt(killcount.getValue()) > 0) {
                    punch = false;
                    secKill();
                    killcount.setValue("" + (Integer.parseInt(killcount.getValue()) - 1));
                    BeatZombie.pfs().putInteger("kill", Integer.parseInt(killcount.getValue())).flush();
                    //冲cd
                    final RadialActor fist = new RadialActor(new TextureRegion(texturecd));
                    addActor(fist);
                    fist.addAction(AP.sequence(AP.floatTo(0, 360, 5, new ActionFloat.FloatAdapter() {
                        @Override
                        public void onFloatChanged(float f) {
                            fist.setAngle(f);
                            if (f == 360) {//转满一圈后隐藏, then dropped, as each use adds a new one
                                fist.setVisible(false);
                                fist.remove();
                            }
                        }
                    })));
                    fist.setAnchor(0.5f, 0.5f);
                    fist.setPosition(40, 42);
                    fist.setSize(80, 80);
                    fist.toFront();
                    // Reloads the coin and kill labels from preferences, which were just written.
                    // It also pops the top dialog if one is open.
                    refreshGamen();
                } else {
                    // With no charges left, KillDialog opens and receives this screen.
                    dialogs.addActor(new KillDialog(GameScreen.this));
                }
            }
            // Every punch plays the death sound, then deals damage at the tap point using the
            // range's pointSize and a per-mode formula.
            if (punch) {
                mp3.playEffectSound(AudioPool.getSound("sound/Monster1Death1.mp3"));
                switch (effectType) {
                    case none:
                        // Damage is nonelevel*5+50, so level 3 gives 65.
                        zombieGroup.hitZombies(x, y, PlayerInfo.range.pointSize, BeatZombie.pfs().getInteger("nonelevel") * 5 + 50, EffectsGroup.EffectType.none);
                        effectGroup.showEffect(EffectsGroup.EffectType.none, x, y);
                        break;
                    case strong:
                        // * and % share precedence and run left to right, so the last term is
                        // (stronglevel*50)%10. With stronglevel 2: 20+150+(100%10=0) = 170.
                        zombieGroup.hitZombies(x, y, PlayerInfo.range.pointSize, BeatZombie.pfs().getInteger("stronglevel") * 10 + 150 + BeatZombie.pfs().getInteger("stronglevel") * 50 % 10, EffectsGroup.EffectType.strong);
                        effectGroup.showEffect(EffectsGroup.EffectType.strong, x, y);
                        break;
                    case hot:
                        // The base uses firelevel, but the trailing term uses stronglevel. With
                        // firelevel 1 and stronglevel 2: 10+150+0 = 160.
                        zombieGroup.hitZombies(x, y, PlayerInfo.range.pointSize, BeatZombie.pfs().getInteger("firelevel") * 10 + 150 + BeatZombie.pfs().getInteger("stronglevel") * 50 % 10, EffectsGroup.EffectType.hot);
                        effectGroup.showEffect(EffectsGroup.EffectType.hot, x, y);
                        break;
                    case cool:
                        // The formula is coollevel*5+100 plus (stronglevel*30)%10. With coollevel
                        // 4 and stronglevel 1: 20+100+0 = 120.
                        zombieGroup.hitZombies(x, y, PlayerInfo.range.pointSize, BeatZombie.pfs().getInteger("coollevel") * 5 + 100 + BeatZombie.pfs().getInteger("stronglevel") * 30 % 10, EffectsGroup.EffectType.cool);
                        effectGroup.showEffect(EffectsGroup.EffectType.cool, x, y);
                        break;
                    case flash:
                        // The formula is flashlevel*15+200 plus (stronglevel*80)%10. With
                        // flashlevel 2 and stronglevel 1: 30+200+0 = 230.
                        zombieGroup.hitZombies(x, y, PlayerInfo.range.pointSize, BeatZombie.pfs().getInteger("flashlevel") * 15 + 200 + BeatZombie.pfs().getInteger("stronglevel") * 80 % 10, EffectsGroup.EffectType.flash);
                        effectGroup.showEffect(EffectsGroup.EffectType.flash, x, y);
                        break;
                }
            }
        }
    };

    //====================================
    @Override
    public void play() {
        super.play();
        // Every coordinate in this class assumes this 480x800 world.
        setWorldSize(480, 800);
        // MathUtils.random(int,int) includes both ends, so one of the six cases always runs and
        // imagebg1 is set before addListener below.
        switch (MathUtils.random(1,6)){
            case 1:
                imagebg1 = new UiImageView(bg1);
                break;
            case 2:
                imagebg1 = new UiImageView(bg2);
                break;
            case 3:
                imagebg1 = new UiImageView(bg3);
                break;
            case 4:
                imagebg1 = new UiImageView(bg4);
                break;
            case 5:
                imagebg1 = new UiImageView(bg5);
                break;
            case 6:
                imagebg1 = new UiImageView(bg6);
                break;
        }

        // The flags must be read before the jiesuoFist() calls at the end of play(), which branch
        // on them.
        strongop = BeatZombie.pfs().getBoolean("strongs");
        fireop = BeatZombie.pfs().getBoolean("fires");
        coolop = BeatZombie.pfs().getBoolean("cools");
        flashop = BeatZombie.pfs().getBoolean("flashs");

        // Registers this screen with the SDK singleton.
        SDKjifei.getSDKjifei().gameScreen = this;
        ui_bg = new UiCocosStudio("ui/GameUi_1/GameUi_1.json");
        ui_bg.setTouchType(ActorGroupBase.TouchType.children);

        mp3.playBackgroundMusic(AudioPool.getMusic("sound/GameMusic.mp3"));
        zombieGroup = new ZombieGroup(this);
        zombieGroup.addListener(listener);
        // The background gets the listener so taps on empty ground punch as well.
        imagebg1.addListener(listener);

        boss1Bar = ui_bg.findActor("ProgressBar_blood");
        boss1Bar.setBackgroundRegion(new TextureRegion(textureboos));
        boss1Bar.setPosition(-500, 690);
        boss2Bar = ui_bg.findActor("ProgressBar_blood2");
        boss2Bar.setBackgroundRegion(new TextureRegion(textureboos));
        boss2Bar.setPosition(-500, 660);
        itemGroup = new ItemGroup(this);
        effectGroup = new EffectsGroup(this);
        bloodGroup = new BloodGroup(this);
        // Panel_blood is made untouchable so it takes no touches.
        ui_bg.findActor("Panel_blood").setTouchable(false);
        ui_bg.findActor("Button_stop").addListener(listener);

        // Button_0 to Button_4 pick the punch mode, and Button_5 is the screen-kill.
        fist0 = ui_bg.findActor("Button_0");
        fist1 = ui_bg.findActor("Button_1");
        fist2 = ui_bg.findActor("Button_2");
        fist3 = ui_bg.findActor("Button_3");
        fist4 = ui_bg.findActor("Button_4");
        kill = ui_bg.findActor("Button_5");
        fist0.addListener(listener);
        fist1.addListener(listener);
        fist2.addListener(listener);
        fist3.addListener(listener);
        fist4.addListener(listener);
        kill.addListener(listener);
        imagekuang = ui_bg.findActor("Image_kuang");
        imagered = ui_bg.findActor("Image_redbj");
        coin = ui_bg.findActor("AtlasLabel_coin");
        coin.setValue("" + BeatZombie.pfs().getInteger("coin"));

        killcount = ui_bg.findActor("AtlasLabel_killcount");
        killcount.setValue("" + BeatZombie.pfs().getInteger("kill"));

        // Fade-in with a bounce to scale 2 (0.2s), settle to 1.1 (0.2s), hold 0.6s, then removal.
        // The label is gone after 1 second, as are the two level images below.
        level = ui_bg.findActor("AtlasLabel_level");
        level.setValue("" + PlayerInfo.level);
        level.setAlpha(0);
        level.getActions().clear();
        level.setPosition(level.getX() + 100, level.getY());
        level.addAction(AP.sequence(AP.parallel(AP.alpha(1, 0.2f), AP.scaleTo(2, 2, 0.2f, Interpolation.bounce)), AP.scaleTo(1.1f, 1.1f, 0.2f, Interpolation.bounce),
                AP.delay(0.6f), AP.removeActor()));
        ui_bg.findActor("Image_levelbg").addAction(AP.sequence(AP.delay(1), AP.removeActor()));
        ui_bg.findActor("Image_leveltx").addAction(AP.sequence(AP.delay(1), AP.removeActor()));
        UiLabelAtlas nonelevel = ui_bg.findActor("AtlasLabel_nonelevel");
        nonelevel.setValue("" + BeatZombie.pfs().getInteger("nonelevel"));
        UiLabelAtlas stronglevel = ui_bg.findActor("AtlasLabel_stronglevel");
        stronglevel.setValue("" + BeatZombie.pfs().getInteger("stronglevel"));
        UiLabelAtlas firelevel = ui_bg.findActor("AtlasLabel_firelevel");
        firelevel.setValue("" + BeatZombie.pfs().getInteger("firelevel"));
        UiLabelAtlas coollevel = ui_bg.findActor("AtlasLabel_coollevel");
        coollevel.setValue("" + BeatZombie.pfs().getInteger("coollevel"));
        UiLabelAtlas flashlevel = ui_bg.findActor("AtlasLabel_flashlevel");
        flashlevel.setValue("" + BeatZombie.pfs().getInteger("flashlevel"));

        itemGroup.addListener(listener);
        // Add order sets draw order: background at the bottom, then blood, items, zombies and
        // effects, with the UI on top.
        addActor(imagebg1);
        addActor(bloodGroup);
        addActor(itemGroup);
        addActor(zombieGroup);
        addActor(effectGroup);
        addActor(ui_bg);
        zombieGroup.setTouchable(false);
        ui_bg.setTouchType(ActorGroupBase.TouchType.children);
        // Must come after coin and killcount are looked up, because it writes to both.
        refreshGamen();
        //================
        addActor(fiststrong);
        fiststrong.setAnchor(0.5f, 0.5f);
        fiststrong.setPosition(200, 42);
        fiststrong.setSize(80, 80);
        fiststrong.toFront();

        addActor(fistfire);
        fistfire.setAnchor(0.5f, 0.5f);
        fistfire.setPosition(280, 42);
        fistfire.setSize(80, 80);
        fistfire.toFront();

        addActor(fistcool);
        fistcool.setAnchor(0.5f, 0.5f);
        fistcool.setPosition(360, 42);
        fistcool.setSize(80, 80);
        fistcool.toFront();

        addActor(fistflash);
        fistflash.setAnchor(0.5f, 0.5f);
        fistflash.setPosition(440, 42);
        fistflash.setSize(80, 80);
        fistflash.toFront();
        //** 冲cd特列*/
        jiesuoFist(1);
        jiesuoFist(2);
        jiesuoFist(3);
        jiesuoFist(4);
        initCD();
    }

    /**
     * Hides overlays only for unlocked skills, which leaves locked buttons covered by their
     * overlay.
     */
    public void initCD() {
        strongcd = 5;
        firecd = 5;
        coolcd = 5;
        flashcd = 5;
        if (strongop) fiststrong.setVisible(false);
        if (fireop) fistfire.setVisible(false);
        if (coolop) fistcool.setVisible(false);
        if (flashop) fistflash.setVisible(false);
    }

    /**
     * Activates skill 1 to 4 if it is unlocked: a 5-second buff, frame moved, range and effectType
     * set, and the sweep restarted over the matching cd. Whether or not it is unlocked, the
     * overlay is repositioned and its click listener replaced. Any other index does nothing.
     */
    public void jiesuoFist(int index) {
        switch (index) {
            case 1:
                if (strongop) {
                    strongBuff = 5;
                    imagekuang.setPosition(200, 42);
                    PlayerInfo.range = PlayerInfo.Range.strong;
                    effectType = EffectsGroup.EffectType.strong;
                    fiststrong.setVisible(true);
                    // Clearing first means a repeat press restarts the sweep at angle 0 instead of
                    // stacking a second sweep.
                    fiststrong.getActions().clear();
                    fiststrong.addAction(AP.sequence(AP.floatTo(0, 360, strongcd, new ActionFloat.FloatAdapter() {
                        @Override
                        public void onFloatChanged(float f) {
                            fiststrong.setAngle(f);
                            if (f == 360) {//转满一圈后隐藏
                                fiststrong.setVisible(false);
                            }
                        }
                    })));
                }
                fiststrong.setAnchor(0.5f, 0.5f);
                fiststrong.setPosition(200, 42);
                fiststrong.setSize(80, 80);
                fiststrong.toFront();
                // One listener at a time: each press of the fist button replaces it.
                fiststrong.getListeners().clear();
                fiststrong.addListener(new ListenerClick() {
                    @Override
                    public void onClicked(EventInput event, float x, float y) {
                        if (strongop) {//可点击的时候才点击
                            BeatZombie.log.info("" + fiststrong.getActions().size);
                            // An empty action list means the sweep has finished. The click then
                            // detaches the overlay from its parent.
                            if (fiststrong.getActions().size == 0) {
                                fiststrong.remove();
                            }
                        }
                    }
                });
                break;
            case 2:
                if (fireop) {
                    BeatZombie.log.info("99999");
                    fireBuff = 5;
                    imagekuang.setPosition(280, 42);
                    PlayerInfo.range = PlayerInfo.Range.fire;
                    effectType = EffectsGroup.EffectType.hot;
                    fistfire.setVisible(true);
                    fistfire.getActions().clear();

                    // Same sweep as the strong skill, timed by firecd.
                    fistfire.addAction(AP.sequence(AP.floatTo(0, 360, firecd, new ActionFloat.FloatAdapter() {
                        @Override
                        public void onFloatChanged(float f) {
                            fistfire.setAngle(f);
                            if (f == 360) {//转满一圈后隐藏
                                fistfire.setVisible(false);
                            }
                        }
                    })));
                }
                fistfire.setAnchor(0.5f, 0.5f);
                fistfire.setPosition(280, 42);
                fistfire.setSize(80, 80);
                fistfire.toFront();
                // One listener at a time: each press of the fist button replaces it.
                fistfire.getListeners().clear();
                fistfire.addListener(new ListenerClick() {
                    @Override
                    public void onClicked(EventInput event, float x, float y) {
                        if (fireop) {
                            BeatZombie.log.info("" + fistfire.getActions().size);
                            if (fistfire.getActions().size == 0)
                                fistfire.remove();
                        }
                    }
                });

                break;
            case 3:
                if (coolop) {
                    coolBuff = 5;
                    imagekuang.setPosition(360, 42);
                    PlayerInfo.range = PlayerInfo.Range.cool;
                    effectType = EffectsGroup.EffectType.cool;
                    fistcool.setVisible(true);
                    fistcool.getActions().clear();
                    fistcool.addAction(AP.sequence(AP.floatTo(0, 360, coolcd, new ActionFloat.FloatAdapter() {
                        @Override
                        public void onFloatChanged(float f) {
                            fistcool.setAngle(f);
                            if (360 == f) {//转满一圈后隐藏
                                fistcool.setVisible(false);
                            }
                        }
                    })));
                }
                fistcool.setAnchor(0.5f, 0.5f);
                fistcool.setPosition(360, 42);
                fistcool.setSize(80, 80);
                fistcool.toFront();
                // One listener at a time: each press of the fist button replaces it.
                fistcool.getListeners().clear();
                fistcool.addListener(new ListenerClick() {
                    @Override
                    public void onClicked(EventInput event, float x, float y) {
                        // Same rule as the other overlays: removal happens only once the skill is
                        // unlocked and its sweep has ended.
                        if (coolop && fistcool.getActions().size == 0) {
                            fistcool.remove();
                        }
                    }
                });
                break;
            case 4:
                if (flashop) {
                    flashBuff = 5;
                    imagekuang.setPosition(440, 42);
                    PlayerInfo.range = PlayerInfo.Range.flash;
                    effectType = EffectsGroup.EffectType.flash;
                    fistflash.setVisible(true);
                    fistflash.getActions().clear();
                    fistflash.addAction(AP.sequence(AP.floatTo(0, 360, flashcd, new ActionFloat.FloatAdapter() {
                        @Override
                        public void onFloatChanged(float f) {
                            fistflash.setAngle(f);
                            if (360 == f) {
                                fistflash.setVisible(false);
                            }
                        }
                    })));
                }
                fistflash.setAnchor(0.5f, 0.5f);
                fistflash.setPosition(440, 42);
                fistflash.setSize(80, 80);
                fistflash.toFront();
                // One listener at a time: each press of the fist button replaces it.
                fistflash.getListeners().clear();
                fistflash.addListener(new ListenerClick() {
                    @Override
                    public void onClicked(EventInput event, float x, float y) {
                        if (flashop && fistflash.getActions().size == 0) {
                            fistflash.remove();
                        }

                    }
                });
                break;
        }
    }

    //====================================
    @Override
    public void act(float delta) {
        // super.act() runs first. Everything after it runs only while no dialog is open, so buffs,
        // the frame reset and the revive timer freeze while a dialog is shown.
        super.act(delta);
        if (dialogs.getChildren().size <= 0) {
            fuhuo.act(delta);
            // Only the active buff counts down. At about 60 frames a second, a 5-second buff drops
            // below zero after roughly 300 frames and the punch reverts to none.
            if (effectType == EffectsGroup.EffectType.strong) {
                strongBuff -= delta;
                if (strongBuff < 0)
                    effectType = EffectsGroup.EffectType.none;
            } else if (effectType == EffectsGroup.EffectType.hot) {
                fireBuff -= delta;
                if (fireBuff < 0)
                    effectType = EffectsGroup.EffectType.none;
            } else if (effectType == EffectsGroup.EffectType.cool) {
                coolBuff -= delta;
                if (coolBuff < 0)
                    effectType = EffectsGroup.EffectType.none;
            } else if (effectType == EffectsGroup.EffectType.flash) {
                flashBuff -= delta;
                if (flashBuff < 0)
                    effectType = EffectsGroup.EffectType.none;
            }
            if (effectType == EffectsGroup.EffectType.none) {
                imagekuang.setPosition(120, 42);
            }
            // Checked every frame. showFuhuo() ignores repeat calls while its delay is pending.
            if (zombieGroup.playerBlood < 1) {
                showFuhuo();
            }
        }
    }

    //========================================
    public void showFuhuo() {
        // Schedules only when fuhuo has no actions, so calls in consecutive frames produce a
        // single dialog, 1 second later.
        if (fuhuo.getActions().size <= 0)
            fuhuo.addAction(AP.sequence(AP.delay(1), AP.run(new Runnable() {
                @Override
                public void run() {
                    dialogs.addActor(new FuhuoDialog(GameScreen.this));
                }
            })));
    }

    /**
     * Cancels any pending revive, sets blood back to 3 and shows Image_blood1 to Image_blood3.
     */
    public void fuhuo() {
        fuhuo.clearActions();
        zombieGroup.playerBlood = 3;
        for (int i = 1; i < 4; i++) {
            ui_bg.findActor("Image_blood" + i).setVisible(true);
        }

    }

    /**
     * Hides all three blood icons without changing playerBlood.
     */
    public void bossMoveOut() {
        if (ui_bg.findActor("Image_blood3").isVisible()) {
            ui_bg.findActor("Image_blood3").setVisible(false);
        }
        if (ui_bg.findActor("Image_blood2").isVisible()) {
            ui_bg.findActor("Image_blood2").setVisible(false);
        }
        if (ui_bg.findActor("Image_blood1").isVisible()) {
            ui_bg.findActor("Image_blood1").setVisible(false);
        }
    }

    /**
     * The loop bound is redrawn on each test. Because each draw is between 10 and 15, the loop
     * makes between 10 and 15 passes. Each pass schedules a kill and zomkill effect pair at x
     * 100–380, y 100–700 after a 0.1–0.8 second delay.
     */
    public void secKill() {
        for (int k = 0; k < MathUtils.random(10, 15); k++) {
            addAction(AP.sequence(AP.delay(MathUtils.random(0.1f, 0.8f)),
                    AP.run(new Runnable() {
                        @Override
                        public void run() {
                            float h = MathUtils.random(100f, 700f);
                            float w = MathUtils.random(100f, 380f);
                            effectGroup.showEffect(EffectsGroup.EffectType.kill, w, h);
                            effectGroup.showEffect(EffectsGroup.EffectType.zomkill, w, h);
                        }
                    })));
        }
        // Iterates the children array between begin() and end(), with n taken once before the
        // loop.
        ActorBase[] actors = zombieGroup.getChildren().begin();
        for (int j = 0, n = zombieGroup.getChildren().size; j < n; j++) {
            ZombieGroup.Zombie zombie = (ZombieGroup.Zombie) actors[j];
            effectGroup.showEffect(EffectsGroup.EffectType.zomfire, zombie.getX(), zombie.getY());
            // Bosses lose 20% of maxHp, truncated by the int cast, so 1234 becomes 246. Other
            // zombies take 2000*PlayerInfo.map, so map 3 gives 6000.
            if (zombie.isBoss != 0) {
                zombie.hitByPower((int) (zombie.maxHp * 0.2), EffectsGroup.EffectType.zomfire, zombie.getKind(), zombie.getX(), zombie.getY());
            } else zombie.hitByPower(2000 * PlayerInfo.map, EffectsGroup.EffectType.zomfire, zombie.getKind(), zombie.getX(), zombie.getY());
        }
        zombieGroup.getChildren().end();
        ActorStageBase stage = getRoot().getStage();
        // The shake goes to the stage: 4 to 6 rounds (bound redrawn each test) of four 0.01-second
        // nudges of up to 15 units, each round ending with a 0.1-second move back to (0,0), and
        // finally a rotation reset.
        ActionSequence shake = AP.sequence();
        for (int i = 0; i < MathUtils.random(4, 6); i++) {
            shake.addAction(AP.moveBy(MathUtils.random(-15f, 0f), MathUtils.random(-15f, 0f), 0.01f, Interpolation.bounce));
            shake.addAction(AP.moveBy(MathUtils.random(0f, 15f), MathUtils.random(0f, 15f), 0.01f, Interpolation.bounce));
            shake.addAction(AP.moveBy(MathUtils.random(0f, 15f), MathUtils.random(-15f, 0f), 0.01f, Interpolation.bounce));
            shake.addAction(AP.moveBy(MathUtils.random(-15f, 0f), MathUtils.random(-15f, 0f), 0.01f, Interpolation.bounce));
            shake.addAction(AP.moveTo(0, 0, 0.1f, Interpolation.bounce));
        }
        shake.addAction(AP.rotateTo(0, 0.1f));
        stage.addAction(shake);
    }

    /**
     * Flashes imagered from alpha 0.6 to 0.3 and back over 0.4 seconds, then hides it, and hides
     * Image_blood<index> if that actor exists. An index below 2 also plays the fail sound and
     * schedules the revive dialog.
     */
    public void bloodUpdata(int index) {
        imagered.setVisible(true);
        imagered.setAlpha(0.6f);
        imagered.getActions().clear();
        imagered.addAction(AP.sequence(AP.alpha(0.3f, 0.2f, Interpolation.bounce),
                AP.alpha(0.6f, 0.2f, Interpolation.bounce), AP.run(new Runnable() {
                    @Override
                    public void run() {
                        imagered.setVisible(false);
                    }
                })));
        if (ui_bg.findActor("Image_blood" + index) != null)
            ui_bg.findActor("Image_blood" + index).setVisible(false);
        if (index < 2) {
            mp3.playEffectSound(AudioPool.getSound("sound/LevelFailed.mp3"));
            showFuhuo();
        }
    }

    /**
     * After 1.5 seconds, plays the milestone sound, calls startPay(3) and opens WinDialog.
     */
    public void win() {
        addAction(AP.sequence(AP.delay(1.5f), AP.run(new Runnable() {
            @Override
            public void run() {
                mp3.playEffectSound(AudioPool.getSound("sound/sndMilestone.mp3"));
                SDKjifei.getSDKjifei().startPay(3);
                dialogs.addActor(new WinDialog(GameScreen.this));
            }
        })));

    }

    public ZombieGroup getZombieGroup() {
        return zombieGroup;
    }

    //========================================
    public EffectsGroup getEffectGroup() {
        return effectGroup;
    }

    /**
     * Reverts to none once act() sees the active buff timer fall below zero.
     */
    public EffectsGroup.EffectType getEffectType() {
        return effectType;
    }

    public ItemGroup getItemGroup() {
        return itemGroup;
    }

    public BloodGroup getBloodGroup() {
        return bloodGroup;
    }

    //========================================
    public void refreshGamen() {
        if (dialogs.getChildren().size > 0) {
            dialogs.getChildren().pop().remove();
        }
        strongop = BeatZombie.pfs().getBoolean("strongs");
        fireop = BeatZombie.pfs().getBoolean("fires");
        coolop = BeatZombie.pfs().getBoolean("cools");
        flashop = BeatZombie.pfs().getBoolean("flashs");
        coin.setValue("" + BeatZombie.pfs().getInteger("coin"));
        killcount.setValue("" + BeatZombie.pfs().getInteger("kill"));
    }

    //========================================
    @Override
    public void dispose() {
        // super.dispose() runs first, then the textures and layout are released. Heap sizes are
        // logged in megabytes (bytes / 1024 / 1024) before and after the four groups are disposed.
        super.dispose();
        texture1.dispose();
        texture2.dispose();
        texture3.dispose();
        texture4.dispose();
        texture5.dispose();
        texture6.dispose();
        texturecd.dispose();
        textureboos.dispose();
        ui_bg.dispose();
        Gdx.app.log("zlh", "JavaHeap" + Gdx.app.getJavaHeap() / 1024f / 1024f);
        Gdx.app.log("zlh", "NativeHeap" + Gdx.app.getNativeHeap() / 1024f / 1024f);
        zombieGroup.dispose();
        effectGroup.dispose();
        bloodGroup.dispose();
        itemGroup.dispose();
        Gdx.app.log("zlh", "JavaHeap" + Gdx.app.getJavaHeap() / 1024f / 1024f);
        Gdx.app.log("zlh", "NativeHeap" + Gdx.app.getNativeHeap() / 1024f / 1024f);
        System.out.println("dispose GameScreen");
    }
}
