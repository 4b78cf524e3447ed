/*
 * Pause overlay that bounces down from y = 900 to the origin over 0.8 s, with a 60% opaque black
 * region behind its layout. Three buttons share one listener. Next removes the dialog to resume
 * play. Back switches to menu music and opens LevelDialog. Again installs a new GameScreen.
 * Detaching the dialog disposes both it and the region.
 */
package com.galdedex.beatzombie.dilog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.AudioPool;
import com.galdedex.beatzombie.BeatZombie;
import com.galdedex.beatzombie.screen.GameScreen;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.ActorStageFilmable;
import zlh.gdx.game2d.scene2d.action.ActionProvider;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.ui.UiCocosStudio;
import zlh.gdx.game2d.scene2d.ui.UiColorRegion;

public class PauseDialog extends UiCocosStudio {

    private AudioEngine mp3 = BeatZombie.dub();
    //事件监听器
    private ListenerClick listener = new ListenerClick() {
        
        @Override
        public void onClicked(EventInput event, float x, float y) {
            final ActorBase actor = event.getTarget();
            String name = actor.getName();
            if ("Button_next".equals(name)) {
                //关闭暂停界面，继续游戏
                mp3.playEffectSound(AudioPool.getSound("sound/Click.mp3"));
                // Removing the overlay is the whole resume step; no other state changes here.
                PauseDialog.this.remove();
            }
            else if ("Button_back".equals(name)) {
                // The back branch plays no click sound. Volume is set before the menu music
                // starts.
                mp3.setMusicVolume(0.5f);
                mp3.playBackgroundMusic(AudioPool.getMusic("sound/MenuMusic.mp3"));
                ((ActorStageFilmable) PauseDialog.this.getStage()).dialogs.addActor(new LevelDialog());
                PauseDialog.this.remove();
            }
            else if ("Button_again".equals(name)) {
                mp3.playEffectSound(AudioPool.getSound("sound/Click.mp3"));
                BeatZombie.dir().setFilmable(new GameScreen());
                PauseDialog.this.remove();
            }
        }
    };
    /**
     * Full-screen dimming layer owned by this dialog.
     */
    private final UiColorRegion region;

    public PauseDialog() {
        super("ui/PauseUi_1/PauseUi_1.json");
        region = new UiColorRegion(0, 0, 0, 0.6f);
        region.setSize(480, 800);
        // Index 0 puts the dim layer behind every layout child.
        addActorAt(0, region);
        findActor("Button_next").addListener(listener);
        findActor("Button_back").addListener(listener);
        findActor("Button_again").addListener(listener);
        // Starts above the 800-high screen so the bounce brings it into view.
        setPosition(0,900);
        addAction(ActionProvider.AP.sequence(ActionProvider.AP.moveTo(0,0,0.8f,Interpolation.bounce)));
    }

    @Override
    protected void setParent(ActorGroupBase _parent) {
        super.setParent(_parent);
        if (_parent == null) {
            dispose();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // The region is owned here, so it is released together with the dialog.
        region.dispose();
        Gdx.app.log("dd","dispose PauseDialog");
    }
}
