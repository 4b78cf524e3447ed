/*
 * Builds configured actions on demand. Every factory reaches action(), which takes an instance of
 * the requested class from the libGDX Pools registry, records that pool on it, and then copies the
 * caller's arguments in through setters. Shorter overloads fill in defaults and delegate to a
 * fuller form, most often with a duration of 0 and a null interpolation. Composite factories such
 * as sequence, parallel, repeat, delay and timeScale take already-built actions as children, so
 * trees are built bottom-up from nested calls. No state is kept here; it lives in the pools and in
 * the returned actions.
 */
package zlh.gdx.game2d.scene2d.action;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.listener.ListenerBase;

/**
 * Every member is static, so callers need no instance.
 */
public class ActionProvider {

    /**
     * AP is an empty final subclass, so each inherited static factory can also be called through
     * it, as AP.moveTo(...) or AP.sequence(...).
     */
    public static final class AP extends ActionProvider {
    }

    /**
     * Pools.get builds a reflection-based pool the first time a class is used, so T needs an
     * accessible no-argument constructor. Later calls return the same shared pool for that class,
     * so every factory of one action type draws from one pool.
     */
    public static <T extends ActionBase> T action(java.lang.Class<T> type) {
        Pool<T> pool = Pools.get(type);
        // obtain hands back a free pooled instance if there is one and otherwise creates a new
        // one; the caller then sets the fields it needs.
        T action = pool.obtain();
        // Recording the pool ties the action to the pool it came from; ActionSequence.act reads it
        // back through getPool.
        action.setPool(pool);
        return action;
    }

    /**
     * setTarget is not called here; only the overload below sets a target explicitly.
     */
    public static ActionAddAction addAction(ActionBase action) {
        ActionAddAction addAction = action(ActionAddAction.class);
        addAction.setAction(action);
        return addAction;
    }

    /**
     * Stores the target first, then the action to be added, both exactly as given.
     */
    public static ActionAddAction addAction(ActionBase action, ActorBase target) {
        ActionAddAction addAction = action(ActionAddAction.class);
        addAction.setTarget(target);
        addAction.setAction(action);
        return addAction;
    }

    /**
     * Mirrors addAction for removal: the action is wrapped in an ActionRemoveAction with no
     * explicit target.
     */
    public static ActionRemoveAction removeAction(ActionBase action) {
        ActionRemoveAction removeAction = action(ActionRemoveAction.class);
        removeAction.setAction(action);
        return removeAction;
    }

    /**
     * Same as above, but the target is set explicitly as well.
     */
    public static ActionRemoveAction removeAction(ActionBase action, ActorBase target) {
        ActionRemoveAction removeAction = action(ActionRemoveAction.class);
        removeAction.setTarget(target);
        removeAction.setAction(action);
        return removeAction;
    }

    /**
     * Passes a duration of 0 and a null interpolation on to the four-argument form.
     */
    public static ActionMoveTo moveTo(float x, float y) {
        return moveTo(x, y, 0, null);
    }

    public static ActionMoveTo moveTo(float x, float y, float duration) {
        return moveTo(x, y, duration, null);
    }

    /**
     * This is the fullest moveTo form: x and y go to setPosition, and the duration and
     * interpolation are stored as given.
     */
    public static ActionMoveTo moveTo(float x, float y, float duration, Interpolation interpolation) {
        ActionMoveTo action = action(ActionMoveTo.class);
        action.setInterpolation(interpolation);
        action.setDuration(duration);
        action.setPosition(x, y);
        return action;
    }

    /**
     * As with moveTo, the short forms pass a duration of 0 and a null interpolation.
     */
    public static ActionMoveBy moveBy(float amountX, float amountY) {
        return moveBy(amountX, amountY, 0, null);
    }

    public static ActionMoveBy moveBy(float amountX, float amountY, float duration) {
        return moveBy(amountX, amountY, duration, null);
    }

    /**
     * This is the fullest moveBy form: amountX and amountY go to setAmountPosition.
     */
    public static ActionMoveBy moveBy(float amountX, float amountY, float duration, Interpolation interpolation) {
        ActionMoveBy action = action(ActionMoveBy.class);
        action.setAmountPosition(amountX, amountY);
        action.setInterpolation(interpolation);
        action.setDuration(duration);
        return action;
    }

    /**
     * The short jumpBy forms default jumps to 1, and this one also defaults duration to 0; all of
     * them pass a null interpolation.
     */
    public static ActionJumpBy jumpBy(float height, float x, float y) {
        return jumpBy(height, x, y, 1, 0, null);
    }

    public static ActionJumpBy jumpBy(float height, float x, float y, float duration) {
        return jumpBy(height, x, y, 1, duration, null);
    }

    public static ActionJumpBy jumpBy(float height, float x, float y, int jumps, float duration) {
        return jumpBy(height, x, y, jumps, duration, null);
    }

    /**
     * x and y go to setOffset and height goes to setHeight; jumps is passed on without any range
     * check here.
     */
    public static ActionJumpBy jumpBy(float height, float x, float y, int jumps, float duration, Interpolation interpolation) {
        ActionJumpBy action = action(ActionJumpBy.class);
        action.setInterpolation(interpolation);
        action.setDuration(duration);
        action.setHeight(height);
        action.setOffset(x, y);
        action.setJumps(jumps);
        return action;
    }

    /**
     * Passes a duration of 0 and no interpolation.
     */
    public static ActionSizeTo sizeTo(float x, float y) {
        return sizeTo(x, y, 0, null);
    }

    public static ActionSizeTo sizeTo(float x, float y, float duration) {
        return sizeTo(x, y, duration, null);
    }

    /**
     * x and y are handed to setSize as width and height.
     */
    public static ActionSizeTo sizeTo(float x, float y, float duration, Interpolation interpolation) {
        ActionSizeTo action = action(ActionSizeTo.class);
        action.setInterpolation(interpolation);
        action.setDuration(duration);
        action.setSize(x, y);
        return action;
    }

    /**
     * sizeBy uses the same defaults of duration 0 and a null interpolation.
     */
    public static ActionSizeBy sizeBy(float amountWidth, float amountHeight) {
        return sizeBy(amountWidth, amountHeight, 0, null);
    }

    public static ActionSizeBy sizeBy(float amountWidth, float amountHeight, float duration) {
        return sizeBy(amountWidth, amountHeight, duration, null);
    }

    /**
     * ActionSizeBy applies these amounts in per-update percentage slices, so over a full run the
     * slices add up to exactly amountWidth and amountHeight.
     */
    public static ActionSizeBy sizeBy(float amountWidth, float amountHeight, float duration, Interpolation interpolation) {
        ActionSizeBy action = action(ActionSizeBy.class);
        action.setInterpolation(interpolation);
        action.setAmountSize(amountWidth, amountHeight);
        action.setDuration(duration);
        return action;
    }

    /**
     * Passes a duration of 0 and a null interpolation.
     */
    public static ActionScaleTo scaleTo(float scaleX, float scaleY) {
        return scaleTo(scaleX, scaleY, 0, null);
    }

    public static ActionScaleTo scaleTo(float scaleX, float scaleY, float duration) {
        return scaleTo(scaleX, scaleY, duration, null);
    }

    /**
     * scaleX and scaleY become the end scale; ActionScaleTo blends toward it from the scale it
     * reads when it begins.
     */
    public static ActionScaleTo scaleTo(float scaleX, float scaleY, float duration, Interpolation interpolation) {
        ActionScaleTo action = action(ActionScaleTo.class);
        action.setInterpolation(interpolation);
        action.setDuration(duration);
        action.setScale(scaleX, scaleY);
        return action;
    }

    /**
     * scaleBy uses the same defaults as scaleTo.
     */
    public static ActionScaleBy scaleBy(float amountScaleX, float amountScaleY) {
        return scaleBy(amountScaleX, amountScaleY, 0, null);
    }

    public static ActionScaleBy scaleBy(float amountScaleX, float amountScaleY, float duration) {
        return scaleBy(amountScaleX, amountScaleY, duration, null);
    }

    /**
     * ActionScaleBy adds these amounts to the current scale in slices rather than setting it.
     */
    public static ActionScaleBy scaleBy(float amountScaleX, float amountScaleY, float duration, Interpolation interpolation) {
        ActionScaleBy action = action(ActionScaleBy.class);
        action.setInterpolation(interpolation);
        action.setAmountScale(amountScaleX, amountScaleY);
        action.setDuration(duration);
        return action;
    }

    /**
     * Passes a duration of 0 and a null interpolation.
     */
    public static ActionRotateTo rotateTo(float rotation) {
        return rotateTo(rotation, 0, null);
    }

    public static ActionRotateTo rotateTo(float rotation, float duration) {
        return rotateTo(rotation, duration, null);
    }

    /**
     * rotation is the end value; the start value is read from the target when ActionRotateTo
     * begins.
     */
    public static ActionRotateTo rotateTo(float rotation, float duration, Interpolation interpolation) {
        ActionRotateTo action = action(ActionRotateTo.class);
        action.setInterpolation(interpolation);
        action.setDuration(duration);
        action.setRotation(rotation);
        return action;
    }

    /**
     * rotateBy uses the same defaults.
     */
    public static ActionRotateBy rotateBy(float rotationAmount) {
        return rotateBy(rotationAmount, 0, null);
    }

    public static ActionRotateBy rotateBy(float rotationAmount, float duration) {
        return rotateBy(rotationAmount, duration, null);
    }

    /**
     * ActionRotateBy adds rotationAmount in slices, so any rotation changed elsewhere during the
     * run is kept.
     */
    public static ActionRotateBy rotateBy(float rotationAmount, float duration, Interpolation interpolation) {
        ActionRotateBy action = action(ActionRotateBy.class);
        action.setInterpolation(interpolation);
        action.setAmountRotation(rotationAmount);
        action.setDuration(duration);
        return action;
    }

    /**
     * Passes a duration of 0 and a null interpolation to the fullest form.
     */
    public static ActionColor color(Color color) {
        return color(color, 0, null);
    }

    public static ActionColor color(Color color, float duration) {
        return color(color, duration, null);
    }

    /**
     * This is the fullest color form: the Color reference goes to setColor as passed.
     */
    public static ActionColor color(Color color, float duration, Interpolation interpolation) {
        ActionColor action = action(ActionColor.class);
        action.setInterpolation(interpolation);
        action.setDuration(duration);
        action.setColor(color);
        return action;
    }

    /**
     * fadeIn targets alpha 1f and fadeOut targets alpha 0f; all four fade forms end in the
     * three-argument alpha.
     */
    public static ActionAlpha fadeIn(float duration) {
        return alpha(1f, duration, null);
    }

    public static ActionAlpha fadeIn(float duration, Interpolation interpolation) {
        return alpha(1f, duration, interpolation);
    }

    public static ActionAlpha fadeOut(float duration) {
        return alpha(0f, duration, null);
    }

    public static ActionAlpha fadeOut(float duration, Interpolation interpolation) {
        return alpha(0f, duration, interpolation);
    }

    /**
     * alpha(a) passes a duration of 0 and no interpolation.
     */
    public static ActionAlpha alpha(float a) {
        return alpha(a, 0, null);
    }

    public static ActionAlpha alpha(float a, float duration) {
        return alpha(a, duration, null);
    }

    public static ActionAlpha alpha(float a, float duration, Interpolation interpolation) {
        ActionAlpha action = action(ActionAlpha.class);
        action.setInterpolation(interpolation);
        action.setDuration(duration);
        action.setAlpha(a);
        return action;
    }

    /**
     * show and hide are visible(true) and visible(false); ActionVisible applies the flag in a
     * single act call and finishes at once.
     */
    public static ActionVisible show() {
        return visible(true);
    }

    public static ActionVisible hide() {
        return visible(false);
    }

    public static ActionVisible visible(boolean visible) {
        ActionVisible action = action(ActionVisible.class);
        action.setVisible(visible);
        return action;
    }

    /**
     * Stores the boolean flag on a pooled ActionTouchable.
     */
    public static ActionTouchable touchable(boolean touchable) {
        ActionTouchable action = action(ActionTouchable.class);
        action.setTouchable(touchable);
        return action;
    }

    /**
     * No target is set here; removeActor(actor) below sets one explicitly.
     */
    public static ActionRemoveActor removeActor() {
        return action(ActionRemoveActor.class);
    }

    public static ActionRemoveActor removeActor(ActorBase actor) {
        ActionRemoveActor action = action(ActionRemoveActor.class);
        action.setTarget(actor);
        return action;
    }

    /**
     * This form has no child action; the overload below also hands delayedAction to setAction.
     */
    public static ActionDelay delay(float duration) {
        ActionDelay action = action(ActionDelay.class);
        action.setDuration(duration);
        return action;
    }

    public static ActionDelay delay(float duration, ActionBase delayedAction) {
        ActionDelay action = action(ActionDelay.class);
        action.setDuration(duration);
        action.setAction(delayedAction);
        return action;
    }

    /**
     * ratio multiplies every delta that reaches scaledAction. For example, 0.5 runs it at half speed, and
     * 0 never advances it.
     */
    public static ActionTimeScale timeScale(float ratio, ActionBase scaledAction) {
        // If scaledAction is null, ActionTimeScale reports itself finished on its first act.
        ActionTimeScale action = action(ActionTimeScale.class);
        action.setTimeScale(ratio);
        action.setAction(scaledAction);
        return action;
    }

    /**
     * The fixed-arity overloads, with one to five children, add the children in argument order and
     * build no varargs array. That order is the order in which ActionSequence runs them.
     */
    public static ActionSequence sequence(ActionBase action1) {
        ActionSequence action = action(ActionSequence.class);
        action.addAction(action1);
        return action;
    }

    public static ActionSequence sequence(ActionBase action1, ActionBase action2) {
        ActionSequence action = action(ActionSequence.class);
        action.addAction(action1);
        action.addAction(action2);
        return action;
    }

    public static ActionSequence sequence(ActionBase action1, ActionBase action2, ActionBase action3) {
        ActionSequence action = action(ActionSequence.class);
        action.addAction(action1);
        action.addAction(action2);
        action.addAction(action3);
        return action;
    }

    public static ActionSequence sequence(ActionBase action1, ActionBase action2, ActionBase action3, ActionBase action4) {
        ActionSequence action = action(ActionSequence.class);
        action.addAction(action1);
        action.addAction(action2);
        action.addAction(action3);
        action.addAction(action4);
        return action;
    }

    public static ActionSequence sequence(ActionBase action1, ActionBase action2, ActionBase action3, ActionBase action4,
            ActionBase action5) {
        ActionSequence action = action(ActionSequence.class);
        action.addAction(action1);
        action.addAction(action2);
        action.addAction(action3);
        action.addAction(action4);
        action.addAction(action5);
        return action;
    }

    /**
     * The varargs form takes any count; an empty array yields an empty sequence, which reports
     * done on its first act.
     */
    public static ActionSequence sequence(ActionBase... actions) {
        ActionSequence action = action(ActionSequence.class);
        // The length is read once; a null array throws a NullPointerException here.
        final int n = actions.length;
        for (int i = 0; i < n; i++)
            action.addAction(actions[i]);
        return action;
    }

    /**
     * Returns an empty sequence; children can be appended later with addAction.
     */
    public static ActionSequence sequence() {
        return action(ActionSequence.class);
    }

    /**
     * Follows the same overload pattern as sequence but builds an ActionParallel, adding children
     * in argument order.
     */
    public static ActionParallel parallel(ActionBase action1) {
        ActionParallel action = action(ActionParallel.class);
        action.addAction(action1);
        return action;
    }

    public static ActionParallel parallel(ActionBase action1, ActionBase action2) {
        ActionParallel action = action(ActionParallel.class);
        action.addAction(action1);
        action.addAction(action2);
        return action;
    }

    public static ActionParallel parallel(ActionBase action1, ActionBase action2, ActionBase action3) {
        ActionParallel action = action(ActionParallel.class);
        action.addAction(action1);
        action.addAction(action2);
        action.addAction(action3);
        return action;
    }

    public static ActionParallel parallel(ActionBase action1, ActionBase action2, ActionBase action3, ActionBase action4) {
        ActionParallel action = action(ActionParallel.class);
        action.addAction(action1);
        action.addAction(action2);
        action.addAction(action3);
        action.addAction(action4);
        return action;
    }

    public static ActionParallel parallel(ActionBase action1, ActionBase action2, ActionBase action3, ActionBase action4,
            ActionBase action5) {
        ActionParallel action = action(ActionParallel.class);
        action.addAction(action1);
        action.addAction(action2);
        action.addAction(action3);
        action.addAction(action4);
        action.addAction(action5);
        return action;
    }

    /**
     * The varargs parallel form; an empty array gives a parallel with no children.
     */
    public static ActionParallel parallel(ActionBase... actions) {
        ActionParallel action = action(ActionParallel.class);
        final int n = actions.length;
        for (int i = 0; i < n; i++)
            action.addAction(actions[i]);
        return action;
    }

    /**
     * Returns an empty parallel for later addAction calls.
     */
    public static ActionParallel parallel() {
        return action(ActionParallel.class);
    }

    /**
     * A count of 0 finishes without ever acting repeatedAction. A positive count runs it that many times.
     * A negative count is never counted down.
     */
    public static ActionRepeat repeat(int count, ActionBase repeatedAction) {
        // The count is stored without a check, so the zero, positive and negative cases described
        // above all reach ActionRepeat as given.
        ActionRepeat action = action(ActionRepeat.class);
        action.setAction(repeatedAction);
        action.setCount(count);
        return action;
    }

    /**
     * forever is repeat with a count of -1. ActionRepeat never counts toward a negative count, so
     * the loop ends only through finish(), and only once the child completes a pass.
     */
    public static ActionRepeat forever(ActionBase repeatedAction) {
        ActionRepeat action = action(ActionRepeat.class);
        action.setAction(repeatedAction);
        action.setCount(-1);
        return action;
    }

    /**
     * Wraps the Runnable in a pooled ActionRunnable.
     */
    public static ActionRunnable run(Runnable runnable) {
        ActionRunnable action = action(ActionRunnable.class);
        action.setRunnable(runnable);
        return action;
    }

    /**
     * Wraps afterAction in a pooled ActionAfter.
     */
    public static ActionAfter after(ActionBase afterAction) {
        ActionAfter action = action(ActionAfter.class);
        action.setAction(afterAction);
        return action;
    }

    /**
     * The capture flag is stored next to the listener; the three-argument form also sets the
     * target.
     */
    public static ActionAddListener addListener(ListenerBase listener, boolean capture) {
        ActionAddListener action = action(ActionAddListener.class);
        action.setListener(listener);
        action.setCapture(capture);
        return action;
    }

    public static ActionAddListener addListener(ListenerBase listener, boolean capture, ActorBase target) {
        ActionAddListener action = action(ActionAddListener.class);
        action.setListener(listener);
        action.setCapture(capture);
        action.setTarget(target);
        return action;
    }

    /**
     * Mirrors addListener for removal, with the same capture flag and optional target.
     */
    public static ActionRemoveListener removeListener(ListenerBase listener, boolean capture) {
        ActionRemoveListener action = action(ActionRemoveListener.class);
        action.setListener(listener);
        action.setCapture(capture);
        return action;
    }

    public static ActionRemoveListener removeListener(ListenerBase listener, boolean capture, ActorBase target) {
        ActionRemoveListener action = action(ActionRemoveListener.class);
        action.setListener(listener);
        action.setCapture(capture);
        action.setTarget(target);
        return action;
    }

    /**
     * This floatTo form passes a null interpolation.
     */
    public static ActionFloat floatTo(float start, float end, float duration, ActionFloat.FloatAdapter adapter) {
        return floatTo(start, end, duration, adapter, null);
    }

    /**
     * start, end and adapter are stored as given; duration and interpolation are handled as in the
     * other timed factories.
     */
    public static ActionFloat floatTo(float start, float end, float duration, ActionFloat.FloatAdapter adapter, Interpolation interpolation) {
        ActionFloat action = action(ActionFloat.class);
        action.setInterpolation(interpolation);
        action.setDuration(duration);
        action.setAdapter(adapter);
        action.setStartFloat(start);
        action.setEndFloat(end);
        return action;
    }

    /**
     * intTo mirrors floatTo, with int endpoints and an IntAdapter.
     */
    public static ActionInt intTo(int start, int end, float duration, ActionInt.IntAdapter adapter) {
        return intTo(start, end, duration, adapter, null);
    }

    public static ActionInt intTo(int start, int end, float duration, ActionInt.IntAdapter adapter, Interpolation interpolation) {
        ActionInt action = action(ActionInt.class);
        action.setInterpolation(interpolation);
        action.setDuration(duration);
        action.setAdapter(adapter);
        action.setStartInt(start);
        action.setEndInt(end);
        return action;
    }
}
