package zlh.gdx.game2d.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.Pools;

import zlh.gdx.game2d.scene2d.action.ActionBase;
import zlh.gdx.game2d.scene2d.event.EventBase;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerBase;
import zlh.gdx.game2d.scene2d.tool.ToolScissor;

/**
 * {@link ActorBase} 作用类似于{@link Actor}，但提供了: <br/>
 * 1.获取及设置标签. <br/>
 * 2.新增用户自定义属性:用户Tag，用户Name，用户自定义对象属性. <br/>
 * 3.事件，动作，命中等相关机制. <br/>
 * 4.指定Actor的绘制，点击过滤，及其他相关属性的设置操作. <br/>
 *
 * <p>
 * Actor绘制操作的执行顺序: <br/>
 * 1.{@link #act(float)}: 当{@link #actions}存在动作时，执行动作. <br/>
 * 2.{@link #draw(Batch, float)}: 绘制actor. <br/>
 * <p>
 *
 * <p>
 * 事件相关: {@link #fire(EventBase)} -> {@link #notify(EventBase, boolean)}
 * 同{@link Actor#fire(Event)}相同，先处理捕获监听器列表，再处理冒泡监听器列表.
 * <p>
 *
 * @see Actor
 * @see ActionBase
 * @see EventBase
 * @see ListenerBase
 */
@SuppressWarnings("unused")
public class ActorBase {

    /**
     * 当前操作舞台.
     */
    ActorStageBase stage;

    /**
     * 父级容器.
     */
    ActorGroupBase parent;

    /**
     * 监听器列表.
     */
    private final DelayedRemovalArray<ListenerBase> listeners;

    /**
     * 捕获器列表.
     */
    private final DelayedRemovalArray<ListenerBase> capturers;

    /**
     * 动作列表.
     */
    private final Array<ActionBase> actions;

    /**
     * 标签.
     */
    int tag;

    /**
     * 名字.
     */
    String name;

    /**
     * 是否为可触摸状态.
     */
    boolean touchable;

    /**
     * 是否为可见状态.
     */
    boolean visible;

    /**
     * 是否为debug.
     */
    boolean debugable;

    /**
     * 坐标.
     */
    float x, y;

    /**
     * 宽高.
     */
    float width, height;

    /**
     * 锚点.
     *
     * <p>
     * 按宽高百分比，左下角为原点(0, 0).
     * <p>
     */
    float anchorX, anchorY;

    /**
     * 原点位置.
     *
     * <p>
     * 以本地坐标系，本地坐标系左下角为原点(0, 0).
     * <p>
     */
    float originX, originY;

    /**
     * 颜色.
     *
     * <p>
     * 范围在[0, 1] 之间.
     * <p>
     */
    float red, green, blue, alpha;

    /**
     * 缩放.
     *
     * <p>
     * 默认为1.
     * <p>
     */
    float scaleX, scaleY;

    /**
     * 翻转.
     */
    boolean flipX, flipY;

    /**
     * 角度.
     */
    float rotation;

    /**
     * 剪裁范围.
     */
    final Rectangle clipingArea;

    /**
     * 用户标签(随便取: 嘿嘿).
     */
    int userTag;

    /**
     * 用户自定义名字(随便取: 嘿嘿).
     */
    String userName;

    /**
     * 用户自定义对象(随便取: 嘿嘿).
     */
    Object userObject;

    /**
     * 空参数构造器.
     */
    public ActorBase() {
        listeners = new DelayedRemovalArray<ListenerBase>(0);
        capturers = new DelayedRemovalArray<ListenerBase>(0);
        actions = new Array<ActionBase>(0);
        clipingArea = new Rectangle();
        touchable = true;
        visible = true;
        // The anchor defaults to the centre, but the origin stays (0, 0) until a size is set. For
        // example, setSize(100, 40) then gives an origin of (50, 20).
        anchorX = 0.5f;
        anchorY = 0.5f;
        red = green = blue = alpha = scaleX = scaleY = 1;
    }

    /**
     * 绘制Actor.
     *
     * @param batch       sprite Batch
     * @param parentAlpha A PARENT ALPHA MODIFIER THAT SHOULD BE APPLIED TO THE COLOR WHEN RENDERING.
     */
    public void draw(Batch batch, float parentAlpha) {

    }

    /**
     * Draws the debug lines of the actor. The default implementation draws the bounds.
     *
     * <p>
     * 同{@link #draw(Batch, float)} 指定{@link ShapeRenderer}用于debug绘制.
     * <p>
     *
     * @param shape {@link ShapeRenderer}
     * @see Actor#drawDebug(ShapeRenderer)
     */
    public void drawDebug(ShapeRenderer shape) {
        drawDebugBounds(shape);
    }

    /**
     * Draws a rectangle around the actor according to the current position, origin, and scale.
     *
     * @param shape {@link ShapeRenderer}
     */
    protected void drawDebugBounds(ShapeRenderer shape) {
        shape.set(ShapeRenderer.ShapeType.Line);
        shape.setColor(ActorStageBase.getDebugColor());
        // The rectangle is drawn from x - originX, so x and y mark where the origin sits. Scale
        // and rotation are applied about that origin. One pixel is taken off the width and height
        // so the lines fall inside the bounds.
        shape.rect(x - originX, y - originY, originX, originY, width - 1, height - 1,
                scaleX, scaleY, rotation);
    }

    /**
     * 更新并执行{@link #actions} 中的动作.
     *
     * <p>
     * 当{@link #actions}中的{@link ActionBase}被执行完成(即: {@link ActionBase#act(float)}返回值为:true)
     * ，被执行完毕的{@link ActionBase}会被从{@link #actions}中去除.
     * <p>
     *
     * @param delta 时间差
     */
    public void act(float delta) {
        Array<ActionBase> actions = this.actions;
        if (actions.size > 0) {
            // A frame is requested on every act() while actions remain, so they keep advancing
            // frame by frame.
            if (stage != null && stage.isActionsRequestRendering())
                Gdx.graphics.requestRendering();

            // The size is read again on every pass, so actions added during this loop are run in
            // the same call to act().
            for (int i = 0; i < actions.size; i++) {
                ActionBase action = actions.get(i);
                // An action's act() may add or remove actions on this actor, so removal only
                // happens while i is still within the list. The removal also runs when act()
                // reports the action as finished.
                if (action.act(delta) && i < actions.size) {
                    // 动作执行期间列表可能已被修改，需重新定位该动作
                    int actionIndex = actions.get(i) == action ? i : actions.indexOf(action, true);
                    // An index of -1 means the action is no longer in the list, having already
                    // been removed during its own act(). Then nothing is removed, its parent is
                    // left as it is, and i is not stepped back.
                    if (actionIndex != -1) {
                        actions.removeIndex(actionIndex);
                        action.setParent(null);
                        i--; // 补偿移除后的索引
                    }
                }
            }
        }
    }

    /**
     * 调用事件监听器处理事件.
     *
     * <p>
     * 先由祖先到自身依次处理捕获监听器，再由自身到祖先依次处理冒泡监听器.
     * <p>
     *
     * @param event 要分发的事件
     * @return {@link EventBase#isInvalid()}
     */
    public boolean fire(EventBase event) {
        if (event.getStage() == null) event.setStage(stage);
        event.setTarget(this);

        // Each fire() has its own array, so a listener may fire another event while this one runs.
        Array<ActorGroupBase> ancestors = new Array<ActorGroupBase>(true, 10, ActorGroupBase.class);
        ActorGroupBase parent = this.parent;
        while (parent != null) {
            ancestors.add(parent);
            parent = parent.parent;
        }

        ActorGroupBase[] parentArray = ancestors.items;
        int n;

        // The ancestors are stored from the nearest parent to the root. Counting down therefore
        // runs the capture listeners from the root toward this actor.
        for (n = ancestors.size - 1; n >= 0; n--) {
            parentArray[n].notify(event, true);
            if (event.isStopped()) return event.isInvalid();
        }
        notify(event, true);
        if (event.isStopped()) return event.isInvalid();
        notify(event, false);
        // noBubbles is checked only after this actor's own bubble listeners. They always run
        // unless the event was stopped during capture.
        if (event.noBubbles()) return event.isInvalid();
        if (event.isStopped()) return event.isInvalid();
        // The bubble phase runs from the nearest parent up to the root, the reverse of the capture
        // order.
        for (n = 0; n < ancestors.size; n++) {
            parentArray[n].notify(event, false);
            if (event.isStopped()) return event.isInvalid();
        }
        return event.isInvalid();
    }

    /**
     * 通知本actor的监听器处理事件.
     *
     * <p>
     * 若监听器处理了事件则标记为已处理；若为touchDown输入事件，则注册舞台的触摸焦点.
     * <p>
     *
     * @param event   要处理的事件, 其目标不可为null
     * @param capture 是否为捕获事件: true{@link #capturers}  false{@link #listeners}
     * @return {@link EventBase#isInvalid()}
     */
    public boolean notify(EventBase event, boolean capture) {
        // fire() sets the target before calling this. Callers of notify() must set the target
        // themselves.
        if (event.getTarget() == null) throw new IllegalArgumentException("the event target cannot be null.");

        DelayedRemovalArray<ListenerBase> listeners = capture ? capturers : this.listeners;

        // 无监听器时直接返回
        if (listeners.size == 0) return event.isInvalid();

        event.setCapture(capture);
        event.setParent(this);
        if (event.getStage() == null) event.setStage(stage);

        // begin()/end() defer removals until the loop ends, so a listener may remove itself or
        // others while it is handling the event.
        listeners.begin();
        // n is taken once, so listeners added during dispatch are not called for this event.
        for (int i = 0, n = listeners.size; i < n; i++) {
            ListenerBase listener = listeners.get(i);
            if (listener.listen(event)) {
                event.setHandled();
                if (event instanceof EventInput) {
                    EventInput inputEvent = (EventInput) event;
                    // Every listener that handles a touchDown gets touch focus. This needs a
                    // non-null stage on the event, either set on it beforehand or taken from this
                    // actor.
                    if (inputEvent.getInputType() == EventInput.InputType.touchDown)
                        event.getStage().addTouchFocus(listener, this, inputEvent.getTarget(),
                                inputEvent.getPointer(), inputEvent.getButton());
                }
            }
        }
        listeners.end();

        return event.isInvalid();
    }

    /**
     * 检测本地坐标是否命中本actor.
     *
     * @param x          本地 x
     * @param y          本地 y
     * @param touchable  true是只处理可触摸actor.
     * @return 命中则返回本actor, 否则返回null
     */
    public ActorBase hit(float x, float y, boolean touchable) {
        if (touchable && (!this.touchable || !visible)) return null;
        // The coordinates are local with a half-open range. x == width or y == height counts as
        // outside.
        return (0 <= x && x < width && 0 <= y && y < height) ? this : null;
    }

    /**
     * 获取所在舞台.
     *
     * @return {@link #stage} 所在当前舞台.
     */
    public ActorStageBase getStage() {
        return stage;
    }

    /**
     * 设置所在舞台.
     *
     * @param stage {@link ActorStageBase}
     */
    protected void setStage(ActorStageBase stage) {
        this.stage = stage;
    }

    /**
     * 获取所在父容器.
     *
     * @return {@link #parent}
     */
    public ActorGroupBase getParent() {
        return parent;
    }

    /**
     * 设置父容器.
     *
     * @param parent {@link ActorGroupBase}
     */
    protected void setParent(ActorGroupBase parent) {
        this.parent = parent;
    }

    /**
     * 从父容器中移除自己.
     * <p>
     * 没有parent则返回：false
     * <p>
     *
     * @return 调用{@link ActorGroupBase#removeActor(ActorBase)}后的结果.
     * @see ActorGroupBase#removeActor(ActorBase)
     */
    public boolean remove() {
        // Without a parent, there is nothing to remove from, so the method returns false.
        return parent == null ? false : parent.removeActor(this);
    }

    /**
     * 获取事件监听器列表.
     *
     * @return {@link #listeners}
     */
    public Array<ListenerBase> getListeners() {
        // This returns the live list, not a copy. Changes made through it affect dispatch
        // directly.
        return listeners;
    }

    /**
     * 添加事件监听器.
     *
     * @return 添加成功与否.
     */
    public boolean addListener(ListenerBase listener) {
        // Duplicates are detected by identity. A null listener, or one already in the list, is
        // rejected.
        if (listener == null || listeners.contains(listener, true)) return false;
        listeners.add(listener);
        return true;
    }

    /**
     * 移除对应事件监听器.
     *
     * @return 移除成功与否.
     */
    public boolean removeListener(ListenerBase listener) {
        if (listener == null) return false;
        return listeners.removeValue(listener, true);
    }

    /**
     * 获取捕获事件监听器.
     *
     * @return {@link ListenerBase}集合
     */
    public Array<ListenerBase> getCaptureListeners() {
        // This returns the live capture list, not a copy.
        return this.capturers;
    }

    /**
     * 添加捕获事件监听器.
     *
     * @return 添加成功与否.
     */
    public boolean addCaptureListener(ListenerBase listener) {
        if (listener == null || capturers.contains(listener, true)) return false;
        capturers.add(listener);
        return true;
    }

    /**
     * 移除捕获事件监听器.
     *
     * @return 移除成功与否.
     */
    public boolean removeCaptureListener(ListenerBase listener) {
        if (listener == null) return false;
        return capturers.removeValue(listener, true);
    }

    /**
     * 清除所有事件监听器与捕获监听器.
     *
     * @return 存在监听器，并且clear成功，则返回true.
     */
    public boolean clearListeners() {
        // When both lists are already empty, nothing is cleared and the method returns false.
        if (listeners.size > 0 || capturers.size > 0) {
            listeners.clear();
            capturers.clear();
            return true;
        }
        return false;
    }

    /**
     * 获取actor的{@link #actions}.
     *
     * @return {@link #actions}本体.
     */
    public Array<ActionBase> getActions() {
        return actions;
    }

    /**
     * 为actor添加一个动作.
     *
     * <p>
     * {@link ActionBase#setParent(ActorBase)}为本actor, 使得{@link ActionBase#getParent()} 非null
     * <p>
     *
     * @param action 添加进来的action
     * @return 如果动作存在，并且动作的 {@link ActionBase#setParent(ActorBase)  parent }不存在，即添加成功则返回true
     */
    public boolean addAction(ActionBase action) {
        // An action with a parent already belongs to an actor. This keeps each action on at most
        // one actor at a time.
        if (action == null || action.getParent() != null) return false;

        action.setParent(this);
        actions.add(action);

        // When the stage asks for it, a frame is requested so the new action starts running even
        // if rendering is not continuous.
        if (stage != null && stage.isActionsRequestRendering())
            Gdx.graphics.requestRendering();

        return true;
    }

    /**
     * 移除一个动作.
     *
     * @param action 需要移除的动作
     * @return 动作存在，并且移除成功则返回true
     */
    public boolean removeAction(ActionBase action) {
        // The action's parent is cleared only when the action was actually in this actor's list.
        if (action == null || !actions.removeValue(action, true)) return false;
        action.setParent(null);
        return true;
    }

    /**
     * Removes all actions with matching tag.
     *
     * <p>
     * 思路:<br/>
     * 1.没有动作，跳过<br/>
     * 2.记录原动作数<br/>
     * 3.倒序删除符合条件的动作<br/>
     * 4.动作数发生变化则表示有动作被删除.
     * <p>
     *
     * @param tag the tag to check
     * @return true if the tag removed.
     */
    public boolean clearActions(int tag) {
        boolean result = false;
        Array<ActionBase> actions = this.actions;
        if (actions.size > 0) {
            int c = actions.size;
            // The loop iterates backward so that removeIndex does not shift entries that have not
            // yet been checked.
            for (int i = c - 1; i >= 0; i--) {
                ActionBase action = actions.get(i);
                if (tag != action.getTag()) continue;
                actions.removeIndex(i);
                action.setParent(null);
            }
            // The method reports true only if at least one action was removed.
            if (c != actions.size) result = true;
        }
        return result;
    }

    /**
     * Removes all actions with matching name.
     *
     * @param name name
     * @return true if the name removed.
     */
    public boolean clearActions(String name) {
        boolean result = false;
        Array<ActionBase> actions = this.actions;
        if (actions.size > 0) {
            int c = actions.size;
            for (int i = c - 1; i >= 0; i--) {
                ActionBase action = actions.get(i);
                // name must be non-null. An action whose name is null never matches.
                if (!name.equals(action.getName())) continue;
                actions.removeIndex(i);
                action.setParent(null);
            }
            if (c != actions.size) result = true;
        }
        return result;
    }

    /**
     * Removes all actions on this actor.
     *
     * @return true if action(s) removed.
     */
    public boolean clearActions() {
        boolean result = false;
        Array<ActionBase> actions = this.actions;
        if (actions.size > 0) {
            // Each action's parent is cleared before the list is emptied, so the actions can be
            // added to an actor again.
            for (int i = actions.size - 1; i >= 0; i--) {
                actions.get(i).setParent(null);
            }
            actions.clear();
            result = true;
        }
        return result;
    }

    /**
     * 获取actor的标签.
     *
     * @return {@link #tag}
     */
    public int getTag() {
        return tag;
    }

    /**
     * 设置actor的标签.
     *
     * @param tag int Tag
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * 获取actor的名字.
     *
     * @return {@link #name}
     */
    public String getName() {
        return name;
    }

    /**
     * 设置actor的名字.
     *
     * @param name 名字
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns true if input events are processed by this actor.
     *
     * @return {@link #touchable}
     */
    public boolean isTouchable() {
        return touchable;
    }

    /**
     * Sets the touch-focusable flag
     *
     * @param touchable the flag determining if touch events are processed by this actor.
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Returns true if this actor is visible
     *
     * @return {@link #visible}
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the visibility of this actor.
     *
     * @param visible A flag indicating whether this actor is visible or not.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns whether or not this actor should be rendered by the debug methods.
     *
     * @return true if the actor is being debugged
     */
    public boolean isDebugable() {
        return debugable;
    }

    /**
     * Sets whether or not to use the debug methods to debug the actor.
     *
     * @param debug The flag indicating debug mode.  If false the debug will not occur.
     */
    public void setDebugable (boolean debug) {
        this.debugable = debug;
    }

    /**
     * 获取actorX坐标.
     *
     * @return {@link #x}
     */
    public float getX() {
        return x;
    }

    /**
     * 获取actorY坐标.
     *
     * @return {@link #y}
     */
    public float getY() {
        return y;
    }

    /**
     * 设置Actor的x轴坐标.
     *
     * @param x Actor的x轴坐标
     */
    public void setX(float x) {
        this.x = x;
    }

    /**
     * 设置Actor的y轴坐标.
     *
     * @param y Actor的y轴坐标
     */
    public void setY(float y) {
        this.y = y;
    }

    /**
     * 设置Actor的坐标.
     *
     * @param x Actor的x轴坐标
     * @param y Actor的y轴坐标
     */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Adds the specified x and y to the current position.
     */
    public void moveBy(float x, float y) {
        this.x += x;
        this.y += y;
    }

    /**
     * 获取actor的宽度.
     *
     * @return {@link #width}
     */
    public float getWidth() {
        return width;
    }

    /**
     * 获取actor的高度.
     *
     * @return {@link #height}
     */
    public float getHeight() {
        return height;
    }

    /**
     * Sets the width of this actor and sets {@link #originX} to {@link #width} * {@link #anchorX}.
     *
     * @param width A float value specifying the width of this actor
     */
    public void setWidth(float width) {
        this.width = width;
        // The origin keeps its fraction of the width. For example, with width 80 and anchor 0.25,
        // originX is 20.
        originX = width * anchorX;
    }

    /**
     * Sets the height of this actor and sets {@link #originY} to {@link #height} * {@link #anchorY}.
     *
     * @param height A float value specifying the height of this actor
     */
    public void setHeight(float height) {
        this.height = height;
        originY = height * anchorY;
    }

    /**
     * Sets the width and height of this actor and updates {@link #originX} and {@link #originY}.
     *
     * @param width  A float value specifying the width of this actor
     * @param height A float value specifying the height of this actor
     */
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        originX = width * anchorX;
        originY = height * anchorY;
    }

    /**
     * add to the current width and the current height.
     */
    public void sizeBy(float addX, float addY) {
        width += addX;
        height += addY;
        originX = width * anchorX;
        // Resizing recomputes the origin from the anchor, so it moves along with the new size.
        originY = height * anchorY;
    }

    /**
     * 获取actor的原点横坐标.
     *
     * @return {@link #originX}
     */
    public float getOriginX() {
        return originX;
    }

    /**
     * 获取actor的原点纵坐标.
     *
     * @return {@link #originY}
     */
    public float getOriginY() {
        return originY;
    }

    /**
     * Returns the actor's anchor of the X axis.
     *
     * @return {@link #anchorX}
     */
    public float getAnchorX() {
        return anchorX;
    }

    /**
     * Returns the actor's anchor of the Y axis.
     *
     * @return {@link #anchorY}
     */
    public float getAnchorY() {
        return anchorY;
    }

    /**
     * 设置actor的锚点横坐标.
     *
     * @param anchorX float
     */
    public void setAnchorX(float anchorX) {
        this.anchorX = anchorX;
        originX = width * anchorX;
    }

    /**
     * 设置actor的锚点纵坐标.
     *
     * @param anchorY float
     */
    public void setAnchorY(float anchorY) {
        this.anchorY = anchorY;
        originY = height * anchorY;
    }

    /**
     * 设置actor的锚点坐标.
     *
     * @param anchorX float
     * @param anchorY float
     */
    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        originX = width * anchorX;
        originY = height * anchorY;
    }

    /**
     * Returns the color of this actor's red value.
     *
     * @return {@link #red}
     */
    public float getRed() {
        return red;
    }

    /**
     * Returns the color of this actor's green value.
     *
     * @return {@link #green}
     */
    public float getGreen() {
        return green;
    }

    /**
     * Returns the color of this actor's blue value.
     *
     * @return {@link #blue}
     */
    public float getBlue() {
        return blue;
    }

    /**
     * Returns the color of this actor's alpha value.
     *
     * @return {@link #alpha}
     */
    public float getAlpha() {
        return alpha;
    }

    /**
     * 获取actor的颜色.
     *
     * @return see {@link Color#toFloatBits()}
     */
    public float getColor() {
        // The four channels are packed into one float using Color.toFloatBits.
        return Color.toFloatBits(red, green, blue, alpha);
    }

    public void setRed(float red) {
        this.red = red;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public void setBlue(float blue) {
        this.blue = blue;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * 设置actor的颜色值.
     *
     * @param red   范围[0, 1]
     * @param green 范围[0, 1]
     * @param blue  范围[0, 1]
     * @param alpha 范围[0, 1]
     */
    public void setColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /**
     * Returns the x scale for this actor.
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * Returns the y scale for this actor.
     */
    public float getScaleY() {
        return scaleY;
    }

    /**
     * 设置actor的横轴缩放比率.
     *
     * @param scaleX float
     */
    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    /**
     * 设置actor的纵轴缩放比率.
     *
     * @param scaleY float
     */
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    /**
     * Sets the x scale and y scale to the given values.
     */
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Adds the specified values to the current scale.
     */
    public void scaleBy(float scaleX, float scaleY) {
        this.scaleX += scaleX;
        this.scaleY += scaleY;
    }

    /**
     * Returns true if flipX is set.
     *
     * @return {@link #flipX}
     */
    public boolean isFlipX() {
        return flipX;
    }

    /**
     * Returns true if flipY is set.
     *
     * @return {@link #flipY}
     */
    public boolean isFlipY() {
        return flipY;
    }

    /**
     * Sets the <code>flipX</code> value.
     */
    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    /**
     * Sets the <code>flipY</code> value.
     */
    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    /**
     * Sets the <code>flipX</code> value and the <code>flipY</code> value.
     */
    public void setFlip(boolean flipX, boolean flipY) {
        this.flipX = flipX;
        this.flipY = flipY;
    }

    /**
     * Returns the rotation relative to its origin.
     *
     * @return {@link #rotation}
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * Sets the rotation.
     *
     * @param rotation The rotation relative to its origin.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Adds the value to the current degrees.
     *
     * @param amountInDegrees degrees to add
     */
    public void rotateBy(float amountInDegrees) {
        // The rotation is not wrapped to [0, 360) and can grow without bound.
        rotation += amountInDegrees;
    }

    /**
     * 获取用户自定义标记值.
     * <p>
     * 用来识别到底是哪个actor, 因为ActorA和ActorB存在相同Tag的可能.
     * </p>
     *
     * @return {@link #userTag}
     */
    public int getUserTag() {
        return userTag;
    }

    /**
     * 设置用户自定义标记值.
     *
     * @param userTag int
     */
    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }

    /**
     * 获取用户自定义标记名字.
     * <p>
     * 用来识别到底是哪个actor, 因为ActorA和ActorB存在相同Name的可能.
     * </p>
     *
     * @return {@link #userName}
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置用户自定义标记名字.
     *
     * @param userName String
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 获取用户自定义标记对象.
     *
     * @return {@link #userObject}
     */
    public Object getUserObject() {
        return userObject;
    }

    /**
     * 设置用户自定义标记对象.
     *
     * @param userObject Object
     */
    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    /**
     * 这里{@link #setZIndex(int)}获取一个特大值.
     */
    public void toFront() {
        // Integer.MAX_VALUE is always at least the size, so the actor is moved to the end of its
        // parent's children.
        setZIndex(Integer.MAX_VALUE);
    }

    /**
     * 这里{@link #setZIndex(int)}获取0.
     */
    public void toBack() {
        // Index 0 moves the actor to the start of its parent's children.
        setZIndex(0);
    }

    /**
     * 设置本actor在父容器children中的位置.
     *
     * <p>
     * 索引小于0则放在最前，超出范围则放在最后.
     * <p>
     *
     * @param index 索引
     */
    public void setZIndex(int index) {
        if (parent == null) return;

        Array<ActorBase> children = parent.children;
        // 只有自己一个child时，无需改变zIndex
        if (children.size == 1) return;
        // If this actor is not among its parent's children, nothing changes.
        if (!children.removeValue(this, true)) return;
        // The index is compared with the size after this actor has been removed. For example, with
        // children [A, B, C], B.setZIndex(5) removes B (size 2), 5 >= 2, so the result is [A, C,
        // B].
        if (index < 0) children.insert(0, this);
        else if (index >= children.size) children.add(this);
        else children.insert(index, this);
    }

    /**
     * 获取本actor在父容器children中的位置.
     *
     * @return 索引, 没有parent则返回-1
     */
    public int getZIndex() {
        return parent == null ? -1 : parent.children.indexOf(this, true);
    }

    /**
     * 以actor自身范围开始剪切.
     *
     * @return {@link #clipBegin(float, float, float, float)}
     */
    public boolean clipBegin() {
        // The rectangle starts at (-originX, -originY), which is this actor's bottom-left relative
        // to its origin.
        return clipBegin(-originX, -originY, width, height);
    }

    /**
     * 开始剪切的具体实现.
     * <p>
     * 如果剪切范围不合理, 或剪切区域无法压入, 则返回:false
     * <p>
     *
     * @see #clipEnd()
     */
    public boolean clipBegin(float x, float y, float width, float height) {
        boolean scissorable = false;

        // A non-positive size pushes nothing. clipEnd() must then not be called, because it would
        // pop a rectangle belonging to someone else.
        if (width <= 0 || height <= 0) scissorable = false;
        else {
            Rectangle clipingArea = this.clipingArea;
            clipingArea.x = x;
            clipingArea.y = y;
            clipingArea.width = width;
            clipingArea.height = height;

            // If the push succeeds, the pooled rectangle stays on the scissor stack until
            // clipEnd() frees it. If it fails, it is freed right here.
            Rectangle scissorBounds = Pools.obtain(Rectangle.class);

            // stage must be non-null whenever the size is positive.
            stage.calculateScissors(clipingArea, scissorBounds);

            if (ToolScissor.pushScissors(scissorBounds) == false)
                Pools.free(scissorBounds);
            else
                scissorable = true;
        }

        return scissorable;
    }

    /**
     * 结束剪切, 弹出并回收由{@link #clipBegin(float, float, float, float)}压入的剪切区域.
     */
    public void clipEnd() {
        // Call this only after a clipBegin() that returned true, one call for each success, in
        // nesting order.
        Pools.free(ToolScissor.popScissors());
    }

    /**
     * Transforms the local specified coordinates to stage coordinates.
     *
     * @return The specified local, which is modified and returned.
     */
    public Vector2 convertLocalToStageCoords(Vector2 localCoords) {
        return convertLocalToAscendantCoords(null, localCoords);
    }

    /**
     * Transforms the screen coordinates to the local coordinate system.
     * 没有舞台时直接返回传入的坐标.
     *
     * @return the transformed coordinates
     */
    public Vector2 convertScreenToLocalCoords(Vector2 screenCoords) {
        if (stage != null) {
            return convertStageToLocalCoords(stage.convertScreenToStageCoords(screenCoords));
        } else {
            // Without a stage, the screen coordinates are returned unchanged.
            return screenCoords;
        }
    }

    public Vector2 convertStageToLocalCoords(Vector2 stageCoords) {
        // The recursion converts from the root down, so the parent has already brought the point
        // into its own local space before this actor's step.
        if (parent != null) parent.convertStageToLocalCoords(stageCoords);
        return convertParentToLocalCoords(stageCoords);
    }

    /**
     * Converts coordinates for this actor to those of an ascendant actor's coordinates.
     *
     * @param ascendant An ascendant of this actor.
     *                  中文: 祖先, 为null时转换到舞台坐标
     * @param point     point.
     * @return converted coordinates.
     */
    public Vector2 convertLocalToAscendantCoords(ActorBase ascendant, Vector2 point) {
        ActorBase actor = this;
        // Each step applies the current actor's transform and then moves to its parent. With a
        // null ascendant, or one that is not an ancestor, the loop runs up to the root and yields
        // stage coordinates.
        while (actor != null) {
            actor.convertLocalToParentCoords(point);
            actor = actor.parent;
            // The loop stops before the ascendant's own transform is applied, so the result is in
            // the ascendant's local space.
            if (actor == ascendant) break;
        }
        return point;
    }

    public Vector2 convertLocalToParentCoords(Vector2 point) {
        // Moves a point from this actor's local space (0, 0 at the bottom-left) into its parent's
        // space. The point is first taken relative to the origin, then scaled and rotated about
        // it. For example, with size 100x40, anchor 0.5, origin (50, 20), x, y = (10, 5), no
        // rotation, scale 1 and a parent origin of (30, 30), local (0, 0) becomes (-50, -20), then
        // (-20, 10), then (-10, 15). The point is changed in place.
        point.sub(originX, originY).scl(scaleX, scaleY);

        if (rotation != 0) {
            float oX = point.x;
            float oY = point.y;
            // degreesToRadians is pi/180, which converts degrees to radians. The result is a
            // counterclockwise rotation by rotation degrees.
            float cosA = (float) Math.cos(-rotation * MathUtils.degreesToRadians);
            float sinA = (float) Math.sin(-rotation * MathUtils.degreesToRadians);
            point.set(oX * cosA + oY * sinA, -sinA * oX + oY * cosA);
        }

        if (parent != null) { // 是按照原点开始移动的
            point.add(parent.originX, parent.originY);
        }

        // x and y place this actor's origin relative to the parent's origin, not relative to the
        // parent's bottom-left corner.
        point.add(x, y);

        return point;
    }

    /**
     * @param point 父容器坐标系中的坐标
     * @see #convertStageToLocalCoords(Vector2)
     */
    public Vector2 convertParentToLocalCoords(Vector2 point) {
        // This undoes convertLocalToParentCoords step by step in reverse order: translation,
        // rotation by the opposite angle, then scale.
        point.sub(x, y);
        if (parent != null) { // 是按照原点开始移动的
            point.sub(parent.originX, parent.originY);
        }
        if (rotation != 0) {
            float oX = point.x;
            float oY = point.y;
            float cosA = (float) Math.cos(rotation * MathUtils.degreesToRadians);
            float sinA = (float) Math.sin(rotation * MathUtils.degreesToRadians);
            point.set(oX * cosA + oY * sinA, -sinA * oX + oY * cosA);
        }
        // A scale of 0 on either axis makes that coordinate infinite or NaN.
        return point.scl(1 / scaleX, 1 / scaleY).add(originX, originY);
    }

    /**
     * Returns true if this actor is the specified actor or a descendant of it.
     */
    public boolean isDescendantOf(ActorBase actor) {
        if (actor == null) return false;
        // The search starts at this actor, so an actor counts as its own descendant.
        ActorBase parent = this;
        while (parent != null) {
            if (parent == actor) return true;
            parent = parent.parent;
        }
        return false;
    }

    /**
     * Returns true if this actor is the specified actor or an ascendant of it.
     */
    public boolean isAscendantOf(ActorBase actor) {
        if (actor == null) return false;
        // The search starts at the given actor, so an actor counts as its own ascendant.
        while (actor != null) {
            if (actor == this) return true;
            actor = actor.parent;
        }
        return false;
    }

    /**
     * 清除所有动作与监听器.
     */
    public void clear() {
        clearActions();
        clearListeners();
    }

    public void userAct(boolean self) {

    }

    public void userFire(boolean self, Object userObject) {

    }

    public Object userNotify(boolean self, Object userObject) {
        return null;
    }

}
