/*
 * Map selection dialog built from a Cocos Studio layout. Its three map panels drop in from above,
 * and map 2 and map 3 stay untouchable behind a lock image until the saved "record" preference
 * passes 9 or 18. One click listener serves the map images and the back button. It stores the
 * chosen map in PlayerInfo.map and slides every panel back up. Only after the slowest slide ends
 * does it open UpDialog or switch to Welcome and remove itself. Detaching the dialog disposes it.
 */
package com.galdedex.beatzombie.dilog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.AudioPool;
import com.galdedex.beatzombie.BeatZombie;
import com.galdedex.beatzombie.screen.Welcome;
import com.galdedex.beatzombie.screen.core.PlayerInfo;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.ActorStageFilmable;
import zlh.gdx.game2d.scene2d.action.ActionProvider;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.ui.UiCocosStudio;
import zlh.gdx.game2d.scene2d.ui.UiImageView;
import zlh.gdx.game2d.scene2d.ui.UiPanel;

/**
 * 地图选择对话框 会出现不同的地图
 */

public class MapDialog extends UiCocosStudio {

    /**
     * Shared audio engine, used here only to play the click sound.
     */
    private AudioEngine mp3 = BeatZombie.dub();

    //事件监听器
    private ListenerClick listener = new ListenerClick() {

        // Dispatches on the clicked actor's layout name. A name that matches no branch still
        // reaches the click sound at the end.
        @Override
        public void onClicked(EventInput event, float x, float y) {
            final ActorBase actor = event.getTarget();
            String name = actor.getName();
            if ("Image_map1".equals(name)) {
                //选择郊区
                PlayerInfo.map = 1;
                // Panel 1 takes 0.6 s to leave, longer than panels 2 (0.4 s) and 3 (0.2 s), so the
                // run step fires only once all three are off screen. y = 1000 lies above the
                // 800-high dialog.
                panelmap1.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(240, 1000, 0.6f, Interpolation.bounce), ActionProvider.AP.run(new Runnable() {
                    @Override
                    public void run() {
                        //弹出升级界面
                        ((ActorStageFilmable) MapDialog.this.getStage()).dialogs.addActor(new UpDialog());
                        // The stage is looked up while this dialog is still attached. remove()
                        // then detaches it, which disposes it through setParent(null).
                        MapDialog.this.remove();
                    }
                })));
                // The shorter durations make the lower panels leave first, the reverse of the
                // drop-in order in begin().
                panelmap2.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(240, 1000, 0.4f, Interpolation.bounce)));
                panelmap3.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(240, 1000, 0.2f, Interpolation.bounce)));
            }
            else if ("Image_map2".equals(name)) {
                //选择闹市的图
                PlayerInfo.map = 2;
                // Same exit sequence as map 1; only the stored map number differs.
                panelmap1.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(240, 1000, 0.6f, Interpolation.bounce), ActionProvider.AP.run(new Runnable() {
                    @Override
                    public void run() {
                        ((ActorStageFilmable) MapDialog.this.getStage()).dialogs.addActor(new UpDialog());
                        MapDialog.this.remove();
                    }
                })));

                panelmap2.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(240, 1000, 0.4f, Interpolation.bounce)));
                panelmap3.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(240, 1000, 0.2f, Interpolation.bounce)));
            }
            else if ("Image_map3".equals(name)) {
                //选择工厂的图
                PlayerInfo.map = 3;
                // Same exit sequence as map 1, storing map 3.
                panelmap1.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(240, 1000, 0.6f, Interpolation.bounce), ActionProvider.AP.run(new Runnable() {
                    @Override
                    public void run() {
                        ((ActorStageFilmable) MapDialog.this.getStage()).dialogs.addActor(new UpDialog());
                        MapDialog.this.remove();
                    }
                })));

                panelmap2.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(240, 1000, 0.4f, Interpolation.bounce)));
                panelmap3.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(240, 1000, 0.2f, Interpolation.bounce)));
            }
            else if ("Button_back".equals(name)) {
                //返回按钮
                panelmap1.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(240,1000,0.6f,Interpolation.bounce),ActionProvider.AP.run(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is removed and disposed before the screen is replaced by a
                        // new Welcome.
                        MapDialog.this.remove();
                        BeatZombie.dir().setFilmable(new Welcome());
                    }
                })));
                panelmap2.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(240,1000,0.4f,Interpolation.bounce)));
                panelmap3.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(240,1000,0.2f,Interpolation.bounce)));

            }
            // Plays for every click, including the back button.
            mp3.playEffectSound(AudioPool.getSound("sound/Click.mp3"));
        }
    };
    /**
     * The three animated map panels. They are assigned in the constructor before begin() runs,
     * which needs them non-null.
     */
    private UiPanel panelmap1;
    private UiPanel panelmap2;
    private UiPanel panelmap3;
    /**
     * Lock overlays for map 2 and map 3.
     */
    private UiImageView imagesuo1;
    private UiImageView imagesuo2;

    public MapDialog() {
        super("ui/MapUi_1/MapUi_1.json");
        setSize(480, 800);

        //郊区图
        findActor("Image_map1").addListener(listener);
        // The panels must be looked up before begin() moves them.
        panelmap1 = findActor("Panel_map1");
        panelmap2 = findActor("Panel_map2");
        panelmap3 = findActor("Panel_map3");
        findActor("Image_6").setVisible(false);
        panelmap1.getActions().clear();
        panelmap2.getActions().clear();
        panelmap3.getActions().clear();
        // Resets the panels above the screen and starts their drop-in.
        begin();
        imagesuo1 = findActor("Image_suo0");
        imagesuo2 = findActor("Image_suo1");
        // Brought to the front so the locks draw over the panels. After a 0.6 s delay they fade in
        // over 0.2 s, once the slowest panel has landed.
        imagesuo1.toFront();
        imagesuo2.toFront();
        imagesuo1.setAlpha(0);
        imagesuo2.setAlpha(0);
        imagesuo1.addAction(ActionProvider.AP.sequence(ActionProvider.AP.delay(0.6f),ActionProvider.AP.alpha(1,0.2f)));
        imagesuo2.addAction(ActionProvider.AP.sequence(ActionProvider.AP.delay(0.6f),ActionProvider.AP.alpha(1,0.2f)));

        //闹市图
        UiImageView imagemap2 = findActor("Image_map2");
        imagemap2.addListener(listener);
        // Untouchable until unlocked below, so clicks on this map never reach the listener.
        imagemap2.setTouchable(false);

        //工厂图
        UiImageView imagemap3 = findActor("Image_map3");
        imagemap3.addListener(listener);
        imagemap3.setTouchable(false);



        // Example: a record of 10 unlocks map 2 only, and 19 unlocks both maps. Each lock is
        // hidden, though its fade action still runs.
        if (BeatZombie.pfs().getInteger("record") > 9) {
            //当缓存的结果大于9时，该地图解锁
            imagemap2.setTouchable(true);
            imagesuo1.setVisible(false);
        }
        if (BeatZombie.pfs().getInteger("record") > 18) {
            //当缓存的结果大于18时，该地图解锁
            imagemap3.setTouchable(true);
            imagesuo2.setVisible(false);
        }
        findActor("Button_back").addListener(listener);
    }

    /**
     * Clears running actions so an exit slide cannot fight the new move, then parks all panels at
     * (240, 1000). Durations of 0.2, 0.4 and 0.6 s make them land top to bottom. Being public, it
     * can replay the entrance.
     */
    public void begin(){
        panelmap1.getActions().clear();
        panelmap2.getActions().clear();
        panelmap3.getActions().clear();
        panelmap1.setPosition(240, 1000);
        panelmap2.setPosition(240, 1000);
        panelmap3.setPosition(240, 1000);

        panelmap1.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(240, 659f, 0.2f, Interpolation.bounce)));
        panelmap2.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(244, 460f, 0.4f, Interpolation.bounce)));
        panelmap3.addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(243, 258f, 0.6f, Interpolation.bounce)));
    }
    /**
     * A null parent means the dialog was removed, so it releases its resources and requests
     * garbage collection.
     */
    @Override
    protected void setParent(ActorGroupBase _parent) {
        super.setParent(_parent);
        if (_parent == null) {
            dispose();
            System.gc();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        Gdx.app.log("dd", "dispose MapDialog");
    }
}
