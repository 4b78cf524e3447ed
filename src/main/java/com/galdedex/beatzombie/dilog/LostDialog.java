/*
 * Shows the failure screen from a Cocos Studio layout over a 60% black overlay, together with the
 * stored coin count. Its one click listener either returns to the level-select dialog with menu
 * music or restarts play with a new GameScreen, and the dialog disposes itself and its overlay
 * once it loses its parent.
 */
package com.galdedex.beatzombie.dilog;

import com.badlogic.gdx.Gdx;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.AudioPool;
import com.galdedex.beatzombie.BeatZombie;
import com.galdedex.beatzombie.SDKjifei;
import com.galdedex.beatzombie.screen.GameScreen;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.ActorStageFilmable;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.ui.UiCocosStudio;
import zlh.gdx.game2d.scene2d.ui.UiColorRegion;
import zlh.gdx.game2d.scene2d.ui.UiLabelAtlas;

public class LostDialog extends UiCocosStudio {

    private AudioEngine mp3 = BeatZombie.dub();
    private final UiColorRegion region;
    public LostDialog() {
        super("ui/FailUi_1/FailUi_1.json");
        setSize(480, 800);

        SDKjifei.getSDKjifei().startPay(3);

        // Inserted at index 0 so it is drawn before, and thus under, the layout's widgets.
        region = new UiColorRegion(0,0,0,.6f);
        region.setSize(480,800);
        addActorAt(0,region);

        findActor("Button_level").addListener(listener);
        findActor("Button_again").addListener(listener);

        // getInteger yields 0 when no coin count is stored; the label takes the number as text.
        UiLabelAtlas coin = findActor("AtlasLabel_coin");
        coin.setValue(BeatZombie.pfs().getInteger("coin")+"");
    }

    private ListenerClick listener = new ListenerClick() {
        @Override
        public void onClicked(EventInput eventInput, float x, float y) {
            ActorBase actorClick = eventInput.getTarget();
            String name = actorClick.getName();
            if ("Button_level".equals(name)) {
                // Level select gets menu music and a new LevelDialog, which reads PlayerInfo.map
                // and the saved record when it is constructed.
                mp3.playBackgroundMusic(AudioPool.getMusic("sound/MenuMusic.mp3"));
                ((ActorStageFilmable) getStage()).dialogs.addActor(new LevelDialog());
                LostDialog.this.remove();
            } else if ("Button_again".equals(name)) {
                mp3.playEffectSound(AudioPool.getSound("sound/Click.mp3"));
                // Starts a fresh GameScreen; PlayerInfo.level is not changed here.
                BeatZombie.dir().setFilmable(new GameScreen());
                LostDialog.this.remove();
            }

        }
    };

    @Override
    protected void setParent(ActorGroupBase parent) {
        super.setParent(parent);
        // A null parent means removal; dispose then frees the overlay.
        if (parent == null) {
            dispose();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        region.dispose();
        Gdx.app.log("dd","dispose LostDialog");
    }
}
