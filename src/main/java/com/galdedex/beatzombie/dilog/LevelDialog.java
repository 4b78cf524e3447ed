/*
 * Builds a nine-slot level-select page from a Cocos Studio layout and replaces each placeholder
 * eye image with an animated Spriter actor. The constructor reads the saved progress count
 * "record" and the static PlayerInfo.map to choose a page offset of 0, 9 or 18 and which slots are
 * open. It then shows star panels from the per-level "star" keys. One click listener, shared by
 * the back button and every eye, either starts a GameScreen for the chosen level or swaps back to
 * UpDialog. The Spriter data, loader, batch and shape renderer are owned here and freed when the
 * dialog loses its parent.
 */
package com.galdedex.beatzombie.dilog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.brashmonkey.spriter.Data;
import com.brashmonkey.spriter.Drawer;
import com.brashmonkey.spriter.LibGdxDrawer;
import com.brashmonkey.spriter.LibGdxLoader;
import com.brashmonkey.spriter.Player;
import com.brashmonkey.spriter.SCMLReader;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.AudioPool;
import com.galdedex.beatzombie.BeatZombie;
import com.galdedex.beatzombie.SDKjifei;
import com.galdedex.beatzombie.screen.GameScreen;
import com.galdedex.beatzombie.screen.core.PlayerInfo;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.ActorStageFilmable;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.ui.UiCocosStudio;

/**
 * 选关界面
 */
public class LevelDialog extends UiCocosStudio {

    /**
     * Separate batch used only by the eye actors, because the Spriter drawer is bound to it rather
     * than to the stage batch.
     */
    private SpriteBatch spriteBatch;
    private ShapeRenderer shapeRenderer;
    private Drawer<Sprite> drawer;
    /**
     * 开始该控件时
     * 读取scml文件
     * 获取模版对象
     * 获取图片加载器
     */
    private final FileHandle handle = Gdx.files.internal("anim/003.scml");
    /**
     * Parsed once per dialog; every Eyeanim builds its Player from entities of this data, so it
     * must be ready before the constructor body creates them.
     */
    private final Data data = new SCMLReader(handle.read()).getData();
    /**
     * The loader only maps the data to images; the images are loaded in the constructor with
     * loader.load and freed in dispose().
     */
    private final LibGdxLoader loader = new LibGdxLoader(data);

    private Preferences pfs = BeatZombie.pfs();
    private AudioEngine mp3 = BeatZombie.dub();
    /**
     * Copied from PlayerInfo.map once, so a later change to PlayerInfo.map does not repage a
     * dialog that is already open.
     */
    int map = PlayerInfo.map;
    //第一关存档
    private int eyeRecord = BeatZombie.pfs().getInteger("record");
    /**
     * Offset added to a slot index to get the global level; it stays 0 unless a branch below sets
     * 9 or 18, and the click listener reads it again.
     */
    private int maplevel;

    public LevelDialog() {
        // The code below expects Image_eye0..8, Panel_start0..8, Panel_startbg0..8 and Button_back
        // in this layout and dereferences what findActor returns.
        super("ui/LevelUi_1/LevelUi_1.json");
        setSize(480, 800);

        SDKjifei.getSDKjifei().startPay(5);

        //通过图片加载器加载图片
        loader.load(handle.file());
        //创建模型画板
        spriteBatch = new SpriteBatch();
        // The shape renderer is created inline and kept in its field so dispose() can free it.
        drawer = new LibGdxDrawer(loader, spriteBatch, shapeRenderer = new ShapeRenderer());

        //点击返回
        findActor("Button_back").addListener(listener);

        //重新存档加载星星
        if (BeatZombie.pfs().getInteger("record") <= 9) {

            for (int i = 0; i < 9; i++) {
                boolean open;
                if (i < BeatZombie.pfs().getInteger("record")) {
                    open = true;
                } else {
                    open = false;
                }
                // The placeholder image only supplies the position; the new actor takes the same
                // name so the listener's Image_eye prefix test matches it and the cast to Eyeanim
                // holds.
                Eyeanim eyeanim = new Eyeanim(open, i, findActor("Image_eye" + i).getX(), findActor("Image_eye" + i).getY());
                eyeanim.setName("Image_eye" + i);
                eyeanim.setSize(120,120);
                addActor(eyeanim);
                if (open) {
                    if (i < eyeRecord-1){
                        findActor("Panel_startbg" + i).setVisible(true);
                        findActor("Panel_startbg" + i).toFront();

                    // Image_start2 marks a passed level; Image_start3 is added when the stored
                    // star count exceeds 1 and Image_start1 when it exceeds 2. A missing key reads
                    // as 0 and shows only the first.
                    findActor("Panel_start" + i).setVisible(true);
                    findActor("Panel_start" + i).toFront();
                    ((ActorGroupBase<ActorBase>) findActor("Panel_start" + i)).findActor("Image_start2").setVisible(true);
                    // Star keys are 0-based: slot i on the page with offset maplevel reads
                    // star(i+maplevel), while a click sets level i+1+maplevel.
                    int levelIndex=i+maplevel;
                    if (pfs.getInteger("star"+levelIndex)>1){
                        findActor("Panel_start" + i).setVisible(true);
                        findActor("Panel_start" + i).toFront();
                        ((ActorGroupBase<ActorBase>) findActor("Panel_start" + i)).findActor("Image_start3").setVisible(true);
                        if (pfs.getInteger("star"+levelIndex)>2){
                            findActor("Panel_start" + i).setVisible(true);
                            findActor("Panel_start" + i).toFront();
                            ((ActorGroupBase<ActorBase>) findActor("Panel_start" + i)).findActor("Image_start1").setVisible(true);
                        }
                    }
                    }
                }
            }

        }
        // Past 18 records the first two pages are fully opened and map only picks the page: below
        // 2 gives page one, exactly 2 gives page two with offset 9, and anything higher gives page
        // three.
        if (BeatZombie.pfs().getInteger("record") > 18) {

            if (map < 2) {
                for (int i = 0; i < 9; i++) {
                    boolean open;
                        // Every slot is open here, so every slot shows its panel and stars, the
                        // ninth included.
                        open = true;

                    Eyeanim eyeanim = new Eyeanim(open, i, findActor("Image_eye" + i).getX(), findActor("Image_eye" + i).getY());
                    eyeanim.setName("Image_eye" + i);
                    eyeanim.setSize(120,120);
                    addActor(eyeanim);
                    if (open) {

                        findActor("Panel_startbg" + i).setVisible(true);
                        findActor("Panel_startbg" + i).toFront();

                    findActor("Panel_start" + i).setVisible(true);
                    findActor("Panel_start" + i).toFront();
                    ((ActorGroupBase<ActorBase>) findActor("Panel_start" + i)).findActor("Image_start2").setVisible(true);
                        int levelIndex=i+maplevel;
                    if (pfs.getInteger("star"+levelIndex)>1){
                        findActor("Panel_start" + i).setVisible(true);
                        findActor("Panel_start" + i).toFront();
                        ((ActorGroupBase<ActorBase>) findActor("Panel_start" + i)).findActor("Image_start3").setVisible(true);
                        if (pfs.getInteger("star"+levelIndex)>2){
                            findActor("Panel_start" + i).setVisible(true);
                            findActor("Panel_start" + i).toFront();
                            ((ActorGroupBase<ActorBase>) findActor("Panel_start" + i)).findActor("Image_start1").setVisible(true);
                        }
                    }
                    }
                }
            } else if (map == 2) {
                System.out.println(map);
                // Set before the loop so the star keys read are star9 to star17.
                maplevel=9;
                for (int i = 0; i < 9; i++) {
                    boolean open;
                        open = true;
                    Eyeanim eyeanim = new Eyeanim(open, i, findActor("Image_eye" + i).getX(), findActor("Image_eye" + i).getY());
                    eyeanim.setName("Image_eye" + i);
                    eyeanim.setSize(120,120);
                    addActor(eyeanim);
                    if (open) {

                        findActor("Panel_startbg" + i).setVisible(true);
                        findActor("Panel_startbg" + i).toFront();

                    findActor("Panel_start" + i).setVisible(true);
                    findActor("Panel_start" + i).toFront();
                    ((ActorGroupBase<ActorBase>)findActor("Panel_start" + i)).findActor("Image_start2").setVisible(true);
                        int levelIndex=i+maplevel;
                    if (pfs.getInteger("star"+levelIndex)>1){
                        findActor("Panel_start" + i).setVisible(true);
                        findActor("Panel_start" + i).toFront();
                        ((ActorGroupBase<ActorBase>)findActor("Panel_start" + i)).findActor("Image_start3").setVisible(true);
                        if (pfs.getInteger("star"+levelIndex)>2){
                        findActor("Panel_start" + i).setVisible(true);
                        findActor("Panel_start" + i).toFront();
                        ((ActorGroupBase<ActorBase>)findActor("Panel_start" + i)).findActor("Image_start1").setVisible(true);
                        }
                    }
                    }
                }
            } else {
                        // Turns the record into a count for page three: record 21 gives 3, opening
                        // slots 0 to 2 with panels on slots 0 and 1 and star keys star18 and
                        // star19.
                        eyeRecord-=18;
                maplevel=18;

                for (int i = 0; i < 9; i++) {
                    boolean open;
                    if (i <eyeRecord) {
                        open = true;
                    } else {
                        open = false;
                    }
                    Eyeanim eyeanim = new Eyeanim(open, i, findActor("Image_eye" + i).getX(), findActor("Image_eye" + i).getY());
                    eyeanim.setName("Image_eye" + i);
                    eyeanim.setSize(120,120);
                    addActor(eyeanim);
                    if (open) {
                        if (i < eyeRecord-1){
                            findActor("Panel_startbg" + i).setVisible(true);
                            findActor("Panel_startbg" + i).toFront();

                        findActor("Panel_start" + i).setVisible(true);
                        findActor("Panel_start" + i).toFront();
                        ((ActorGroupBase<ActorBase>)findActor("Panel_start" + i)).findActor("Image_start2").setVisible(true);
                        int levelIndex=i+maplevel;
                    if (pfs.getInteger("star"+levelIndex)>1){
                        findActor("Panel_start" + i).setVisible(true);
                        findActor("Panel_start" + i).toFront();
                        ((ActorGroupBase<ActorBase>)findActor("Panel_start" + i)).findActor("Image_start3").setVisible(true);
                        if (pfs.getInteger("star"+levelIndex)>2){
                            findActor("Panel_start" + i).setVisible(true);
                            findActor("Panel_start" + i).toFront();
                            ((ActorGroupBase<ActorBase>)findActor("Panel_start" + i)).findActor("Image_start1").setVisible(true);
                        }
                    }
                        }
                    }
                }
            }
        } else if (BeatZombie.pfs().getInteger("record") > 9) {
            // Records 10 to 18: a map above 1 shows page two with record-9 opened slots; otherwise
            // page one is shown fully open. Record 12 on page two opens slots 0 to 2 and reads
            // star9 and star10.
            if (map > 1) {
                eyeRecord-=9;
                maplevel=9;
                for (int i = 0; i < 9; i++) {
                    boolean open;

                    if (i <eyeRecord) {
                        open = true;
                    } else {
                        open = false;
                    }

                    Eyeanim eyeanim = new Eyeanim(open, i, findActor("Image_eye" + i).getX(), findActor("Image_eye" + i).getY());
                    eyeanim.setName("Image_eye" + i);
                    eyeanim.setSize(120,120);
                    addActor(eyeanim);
                    if (open) {
                        if (i < eyeRecord-1){
                                findActor("Panel_startbg" + i).setVisible(true);
                                findActor("Panel_startbg" + i).toFront();
                            findActor("Panel_start" + i).setVisible(true);
                            findActor("Panel_start" + i).toFront();
                            ((ActorGroupBase<ActorBase>)findActor("Panel_start" + i)).findActor("Image_start2").setVisible(true);
                            int levelIndex=i+maplevel;
                            if (pfs.getInteger("star"+levelIndex)>1){
                                findActor("Panel_start" + i).setVisible(true);
                                findActor("Panel_start" + i).toFront();
                                ((ActorGroupBase<ActorBase>)findActor("Panel_start" + i)).findActor("Image_start3").setVisible(true);
                                if (pfs.getInteger("star"+levelIndex)>2){
                                    findActor("Panel_start" + i).setVisible(true);
                                    findActor("Panel_start" + i).toFront();
                                    ((ActorGroupBase<ActorBase>)findActor("Panel_start" + i)).findActor("Image_start1").setVisible(true);
                                }
                            }
                        }
                    }
                }
            } else {

                // maplevel stays 0 in this branch, so stars come from star0 to star8.
                for (int i = 0; i < 9; i++) {
                    boolean open;
                    open = true;

                    Eyeanim eyeanim = new Eyeanim(open, i, findActor("Image_eye" + i).getX(), findActor("Image_eye" + i).getY());
                    eyeanim.setName("Image_eye" + i);
                    eyeanim.setSize(120,120);
                    addActor(eyeanim);
                    if (open) {
                        findActor("Panel_startbg" + i).setVisible(true);
                        findActor("Panel_startbg" + i).toFront();

                    findActor("Panel_start" + i).setVisible(true);
                    findActor("Panel_start" + i).toFront();
                    ((ActorGroupBase<ActorBase>)findActor("Panel_start" + i)).findActor("Image_start2").setVisible(true);
                        int levelIndex=i+maplevel;
                    if (pfs.getInteger("star"+levelIndex)>1){
                        findActor("Panel_start" + i).setVisible(true);
                        findActor("Panel_start" + i).toFront();
                        ((ActorGroupBase<ActorBase>)findActor("Panel_start" + i)).findActor("Image_start3").setVisible(true);
                        if (pfs.getInteger("star"+levelIndex)>2){
                            findActor("Panel_start" + i).setVisible(true);
                            findActor("Panel_start" + i).toFront();
                            ((ActorGroupBase<ActorBase>)findActor("Panel_start" + i)).findActor("Image_start1").setVisible(true);
                        }
                    }
                    }
                }
            }
        }

    }

    /**
     * Shared by Button_back and every Eyeanim; as a field initializer it is assigned before the
     * constructor body runs, so it is not null when the constructor and each Eyeanim attach it.
     */
    private ListenerClick listener = new ListenerClick() {
        @Override
        public void onClicked(EventInput eventInput, float x, float y) {
            ActorBase actorClick = eventInput.getTarget();
            String name = actorClick.getName();
            // A closed eye ignores the click; only open slots start a game.
            if (name != null && name.startsWith("Image_eye")) {
                Eyeanim eyeanim = (Eyeanim) actorClick;
                if (eyeanim.getopen()) {

                    mp3.playEffectSound(AudioPool.getSound("sound/Click.mp3"));
                    // Sets the 1-based global level in PlayerInfo before the GameScreen is
                    // created: slot 4 with maplevel 9 gives level 14.
                    PlayerInfo.level = eyeanim.getLevel() + 1+maplevel;
                    SDKjifei.getSDKjifei().startPay(6);
                    BeatZombie.dir().setFilmable(new GameScreen());
                }
            } else if ("Button_back".equals(name)) {
                mp3.playEffectSound(AudioPool.getSound("sound/Click.mp3"));

                ((ActorStageFilmable) getStage()).dialogs.addActor(new UpDialog());
                // Removed only after UpDialog has been added through getStage(); if removal passes
                // a null parent, setParent below disposes this dialog.
                LevelDialog.this.remove();
            }

        }
    };

    /**
     * Detaching is the dialog's end of life: a null parent disposes its resources, so a removed
     * instance cannot be reused.
     */
    @Override
    protected void setParent(ActorGroupBase parent) {
        super.setParent(parent);
        if (parent == null) {
            dispose();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Frees the loader's images, the private batch and the shape renderer; every Eyeanim draws
        // with these, so no eye may be drawn after this runs.
        loader.dispose();
        spriteBatch.dispose();
        shapeRenderer.dispose();
        Gdx.app.log("dd", "dispose LevelDialog");
    }

    /**
     * Animated slot actor that keeps its 0-based page index and whether it is open; the click
     * listener reads both.
     */
    private class Eyeanim extends ActorBase {
        private boolean open;
        private final Player player;
        private int level;

        private Eyeanim(boolean open, int level, float x, float y) {
            this.level = level;
            this.open = open;
            // Every third slot (2, 5 and 8) uses entity 1; the rest use entity 0.
            if (level == 2 || level == 5 || level == 8) {
                player = new Player(data.getEntity(1));
            } else {
                player = new Player(data.getEntity(0));
            }
            if (open) {
                // "open" plays on unlocked slots and "biyan" on locked ones; both animation names
                // must exist in the chosen entity.
                player.setAnimation("open");
            } else {
                player.setAnimation("biyan");
            }
            setPosition(x, y);
            player.setPosition(x, y);
            // A random start time from 100 to 1000 keeps the eyes from animating in step.
            player.setTime(MathUtils.random(100, 1000));
            player.speed = 5;
            // Attaches the shared dialog listener so a click on this actor reaches onClicked with
            // it as the target.
            addListener(listener);
        }

        public boolean getopen() {
            return open;
        }

        public int getLevel() {
            return level;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {

            // The stage batch is ended first because the drawer renders through the dialog's own
            // SpriteBatch, and two batches cannot be between begin and end at once; it is begun
            // again at the end for the remaining actors.
            batch.end();

            // Uses the stage camera so the Spriter output lines up with the other actors.
            spriteBatch.setProjectionMatrix(getStage().getCamera().combined);
            spriteBatch.begin();

            // Advances the animation once per drawn frame.
            player.update();
            //设置人物位置

            player.setPosition(getX(), getY());
            // Uses the actor's current position, so the eye follows the actor if it is moved after
            // construction.
            drawer.draw(player);

            spriteBatch.end();

            batch.begin();
        }
    }
}
