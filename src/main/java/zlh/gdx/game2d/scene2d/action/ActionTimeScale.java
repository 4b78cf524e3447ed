/*
 * Runs one child with every delta multiplied by timeScale, finishing when the child does, or at
 * once if there is no child.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionTimeScale extends ActionDelegate {
    private float timeScale;

    protected boolean delegate(float delta) {
        // For example, a timeScale of 2 with a delta of 0.016 passes 0.032 to the child.
        return action == null ? true : action.act(delta *timeScale);
    }

    public void setTimeScale(float timeScale) {
    	this.timeScale = timeScale;
    }
    
    public float getTimeScale() {
        return timeScale;
    }
}
