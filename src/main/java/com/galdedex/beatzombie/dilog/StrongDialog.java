/*
 * Confirmation dialog that spends 200 coins to set the persisted "strongs" flag. The UpDialog
 * passed in is told to refresh after any click. Clicks on either button close the dialog, and a
 * dim region sits behind its layout.
 */
package com.galdedex.beatzombie.dilog;

import com.badlogic.gdx.Gdx;
import com.galdedex.beatzombie.AudioEngine;
import com.galdedex.beatzombie.BeatZombie;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerClick;
import zlh.gdx.game2d.scene2d.ui.UiCocosStudio;
import zlh.gdx.game2d.scene2d.ui.UiColorRegion;

/**
 * 强化品质消耗金币
 */
public class StrongDialog extends UiCocosStudio {
    private AudioEngine mp3 = BeatZombie.dub();
    /**
     * Must be non-null, because the listener calls refresh() on every click.
     */
    public UpDialog upDialog;

    //事件监听器
    private ListenerClick listener = new ListenerClick() {

        @Override
        public void onClicked(EventInput event, float x, float y) {
            final ActorBase actor = event.getTarget();
            String name = actor.getName();
            if ("Button_yes".equals(name)) {
                //强化品质
                if (BeatZombie.pfs().getInteger("coin") >= 200) {
                    // Both values are written in one chain and persisted by a single flush.
                    BeatZombie.pfs().putInteger("coin", BeatZombie.pfs().getInteger("coin") - 200).putBoolean("strongs", true).flush();
                }
            }
            // Runs for both buttons. Removal disposes this dialog before the UpDialog refresh is
            // called.
            StrongDialog.this.remove();
            upDialog.refresh();
        }
    };

    private final UiColorRegion region;

    public StrongDialog(UpDialog upDialog) {
        super("ui/StrongUi_1/CoinUi_1.json");
        this.upDialog = upDialog;
        setSize(480, 800);
        region = new UiColorRegion(0, 0, 0, 0.6f);
        region.setSize(480, 800);
        // Index 0 keeps the 60% black region behind the layout.
        addActorAt(0, region);
        findActor("Button_yes").addListener(listener);
        findActor("Image_no").addListener(listener);
    }

    @Override
    protected void setParent(ActorGroupBase _parent) {
        // Detaching disposes the dialog and its region.
        super.setParent(_parent);
        if (_parent == null) {
            dispose();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        region.dispose();
        Gdx.app.log("dd", "dispose \tStrongDialog");
    }
}
