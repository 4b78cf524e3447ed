/*
 * Resizes the target over the duration. Each axis is lerped from the size the target has on its
 * first act to the size given by setSize.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionSizeTo extends ActionTemporal {
    private float startWidth;
    private float startHeight;
    private float endWidth;
    private float endHeight;

    protected void begin() {
        // The start size is read here rather than in setSize, so the resize begins from whatever
        // size the actor has when this action starts acting.
        startWidth = target.getWidth();
        startHeight = target.getHeight();
    }

    protected void update(float percent) {
        target.setSize(lerp(startWidth, endWidth, percent), lerp(startHeight, endHeight, percent));
    }

    public void setSize(float width, float height) {
        endWidth = width;
        endHeight = height;
    }
}
