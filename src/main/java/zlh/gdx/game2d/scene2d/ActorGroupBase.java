package zlh.gdx.game2d.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Cullable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Group whose children are drawn, acted and hit-tested in list order. While they draw, its own
 * transform replaces the batch matrix.
 */
public class ActorGroupBase<Actor extends ActorBase> extends ActorBase implements Cullable{
	public static enum TouchType{
		all,self,children
	}

	/**
	 * Scratch vector shared by every group. Each child reads its coordinates out by value before
	 * any nested group overwrites it.
	 */
	private final static Vector2 hit = new Vector2();
	
	private final Affine2 worldTransform = new Affine2();
	private final Matrix4 computedTransform = new Matrix4();
	private final Matrix4 oldTransform = new Matrix4();
	TouchType touchType = TouchType.all;
	Rectangle cullingArea;
	boolean clipChildren;

	final SnapshotArray<Actor> children;

	public ActorGroupBase (){
		super();
		// Ordered snapshot array with initial capacity 4. Children may change between begin() and
		// end() without disturbing a loop already running.
		this.children = new SnapshotArray<Actor>(true, 4, ActorBase.class);
		// Groups anchor at 0,0.
		anchorX = 0;
		anchorY = 0;
	}

	@SuppressWarnings({ "rawtypes"})
	public ActorGroupBase (Class actorType){
		super();
		this.children = new SnapshotArray<Actor>(true, 4, actorType);
		anchorX = 0;
		anchorY = 0;
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		// An empty group skips the transform push and restore entirely.
		if (children.size == 0) return;
		applyTransform(batch, computeTransform());
		if (clipChildren)
			clipBegin(-originX, -originY, width, height);
		drawChildren(batch, parentAlpha);
		if (clipChildren)
			clipEnd();
		// Must pair with applyTransform, which saved a single matrix. Each group keeps its own
		// oldTransform, so nested groups restore in the right order.
		resetTransform(batch);
	}

	@Override
	public void drawDebug (ShapeRenderer shape) {
		drawDebugBounds(shape);
		if (children.size == 0) return;
		applyTransform(shape, computeTransform());
		drawDebugChildren(shape);
		resetTransform(shape);
	}

	protected void drawDebugChildren (ShapeRenderer shape) {
		ActorBase[] actors = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			ActorBase child = actors[i];
			// A child with debugable false is skipped together with its whole subtree.
			if (!child.debugable) continue;
			child.drawDebug(shape);
		}
		// Pending shapes are flushed while this group's matrix is still set.
		shape.flush();
		children.end();
	}

	@Override
	public void act (float delta) {
		// The group's own update runs before its children's.
		super.act(delta);
		if (children.size == 0) return;
		ActorBase[] actors = children.begin();
		for (int i = 0, n = children.size; i < n; i++)
			actors[i].act(delta);
		children.end();
	}
	
	@Override
	public ActorBase hit (float x, float y, boolean disabledChild) {
		ActorBase actor = null;
		// With disabledChild set or TouchType.self, only the group itself is tested and children
		// are ignored.
		if(disabledChild || (touchType==TouchType.self)){
			actor = super.hit(x, y, disabledChild);
		}else if(clipChildren && !clipingArea.contains(x-originX, y-originY)){
			if (touchType == TouchType.all) actor =  super.hit(x, y, disabledChild);
		}else{
			actor = null;
			Vector2 point = ActorGroupBase.hit;
			ActorBase[] childArray = children.items;
			// Walks from last to first, so the child drawn on top claims the point first.
			for(int i=children.size-1;i>=0;i--){
				ActorBase child = childArray[i];
				if (!child.visible || !child.touchable) continue;
				// Each child converts the original x, y into its own coordinates.
				child.convertParentToLocalCoords(point.set(x, y));
				actor = child.hit(point.x,point.y,disabledChild);
				if(actor != null) break;
			}
			// The group is hit only when no child claims the point. Under TouchType.children it is
			// never returned.
			if(actor == null && touchType == TouchType.all)
				actor = super.hit(x, y, disabledChild);
		}
		return actor;
	}

	public TouchType getTouchType() {
		return touchType;
	}

	public void setTouchType(TouchType touchType) {
		this.touchType = touchType;
	}

	public Rectangle getCullingArea () {
		return cullingArea;
	}

	/** 
	 * If true, this group's children will be clipped (scissored) to the group's bounding box.
	 */
	public boolean isClipChildren () {
		return clipChildren;
	}

	/** 
	 * If true, this group's children will be clipped (scissored) to the group's bounding box.
	 */
	public void setClipChildren (boolean clipChildren) {
		this.clipChildren = clipChildren;
	}

	@Override
	public void setCullingArea (Rectangle cullingArea) {
		this.cullingArea = cullingArea;
	}

	protected void drawChildren (Batch batch, float parentAlpha) {
		// Alpha multiplies down the tree: group alpha 0.5 under parentAlpha 0.8 draws children at
		// 0.4.
		parentAlpha *= this.alpha;
		SnapshotArray<Actor> children = this.children;
		ActorBase[] actors = children.begin();
		if(clipChildren){
			// While clipping, children are culled against the clip area and cullingArea is
			// ignored.
			Rectangle cullingArea = this.clipingArea;
			float cullLeft = cullingArea.x;
			float cullRight = cullLeft + cullingArea.width;
			float cullBottom = cullingArea.y;
			float cullTop = cullBottom + cullingArea.height;
			for (int i = 0, n = children.size; i < n; i++) {
				ActorBase child = actors[i];
				if (!child.visible) continue;
				// A child's box starts at position minus origin. The overlap test is strict, so a
				// child that only touches an edge is culled: with area 0..100, a child at x=100 is
				// skipped.
				float childX = child.x-child.originX, childY = child.y-child.originY;
				if (childX < cullRight && childX + child.width > cullLeft && childY < cullTop && childY + child.height > cullBottom)
					child.draw(batch, parentAlpha);
			}
		}else if(cullingArea != null){
			Rectangle cullingArea = this.cullingArea;
			float cullLeft = cullingArea.x;
			float cullRight = cullLeft + cullingArea.width;
			float cullBottom = cullingArea.y;
			float cullTop = cullBottom + cullingArea.height;
			for (int i = 0, n = children.size; i < n; i++) {
				ActorBase child = actors[i];
				if (!child.visible) continue;
				float childX = child.x-child.originX, childY = child.y-child.originY;
				if (childX < cullRight && childX + child.width > cullLeft && childY < cullTop && childY + child.height > cullBottom)
					child.draw(batch, parentAlpha);
			}
		} else {
			for (int i = 0, n = children.size; i < n; i++) {
				ActorBase child = actors[i];
				if (!child.visible) continue;
				child.draw(batch, parentAlpha);
			}
		}
		children.end();
	}

	/** Returns the transform for the given values combined with the parents transform. */
	protected Matrix4 computeTransform(float x,float y,float scaleX,float scaleY,float rotation){
		worldTransform.setToTrnRotScl(x, y, rotation, scaleX, scaleY);
		// Combines with the parent's worldTransform from the parent's own last computeTransform.
		// In draw the parent computes before drawing its children, so the value is current there.
		if (parent != null) worldTransform.preMul(parent.worldTransform);
		// The returned matrix is a field reused by the next call.
		return computedTransform.set(worldTransform);
	}
	
	protected Matrix4 computeTransform () {
		worldTransform.setToTrnRotScl(x, y, rotation, scaleX, scaleY);
		if (parent != null) worldTransform.preMul(parent.worldTransform);
		return computedTransform.set(worldTransform);
	}

	protected void applyTransform (Batch batch, Matrix4 transform) {
		oldTransform.set(batch.getTransformMatrix());
		batch.setTransformMatrix(transform);
	}

	protected void resetTransform (Batch batch) {
		batch.setTransformMatrix(oldTransform);
	}

	protected void applyTransform (ShapeRenderer shape, Matrix4 transform) {
		oldTransform.set(shape.getTransformMatrix());
		shape.setTransformMatrix(transform);
	}

	protected void resetTransform (ShapeRenderer shape) {
		shape.setTransformMatrix(oldTransform);
	}

	/** Sets the stage of this group and of all its children. */
	@Override
	protected void setStage (ActorStageBase stage) {
		super.setStage(stage);
		ActorBase[] actors = this.children.items;
		for (int i = 0, n = this.children.size; i < n; i++)
			actors[i].setStage(stage);
	}

	/** Adds the given actor to this group. The actor's parent will be changed to this group. If the actor was already in a different
	 * parent, it is removed from the old parent. */
	public boolean addActor (Actor actor) {
		// The parent is set before the stage, so a stageChanged hook already sees the new parent.
		actor.remove();
		children.add(actor);
		actor.setParent(this);
		actor.setStage(stage);
		return true;
	}

	/** Adds the given actor to this group at the specified index. The actor's parent will be changed to this group. If the actor
	 * was already in a different parent, it is removed from the old parent. */
	public boolean addActorAt (int index, Actor actor) {
		actor.remove();
		// Out-of-range indices are clamped: negative inserts at the front, past the end appends.
		if (index < 0)
			children.insert(0, actor);
		else if (index >= children.size)
			children.add(actor); 
		else
			children.insert(index, actor);
		actor.setParent(this);
		actor.setStage(stage);
		return true;
	}

	/** Adds the given actor to the group before the specified actor. The actor's parent will be changed to this group. If the
	 * actor was already in a different parent, it is removed from the old parent. */
	public boolean addActorBefore (Actor actorBefore, Actor actor) {
		actor.remove();
		int index = children.indexOf(actorBefore, true);
		// If actorBefore is not a child, the actor is appended rather than rejected.
		if (index == -1)
			children.add(actor); 
		else
			children.insert(index, actor);
		actor.setParent(this);
		actor.setStage(stage);
		return true;
	}

	/** Adds the given actor to the group after the specified actor. The actor's parent will be changed to the group. If the actor
	 * was already in a different parent, it is removed from the old parent. */
	public boolean addActorAfter (Actor actorAfter, Actor actor) {
		actor.remove();
		int index = children.indexOf(actorAfter, true);
		if (index == -1)
			children.add(actor); 
		else
			children.insert(index + 1, actor);
		actor.setParent(this);
		actor.setStage(stage);
		return true;
	}

	/** Removes the actor from this group.
	 * @return false if the actor was not a child of this group.
	 * @see ActorBase#remove() */
	public boolean removeActor (Actor actor) {
		// An actor that is not a child is left untouched.
		if (!children.removeValue(actor, true)) return false;
		// unfocus runs while the stage reference exists, before the child is detached.
		if (stage != null) stage.unfocus(actor);
		actor.setParent(null);
		actor.setStage(null);
		return true;
	}

	/** Removes the children with the specified <b>tag</b> from this group.
	 * @return false if no child was removed.
	 * @see ActorBase#remove() */
	public boolean clearChildren (int tag) {
		Array<Actor> children = this.children;
		ActorBase[] actors = children.items;
		int originalSize = children.size;
		// Walks backwards so removeIndex does not shift entries not yet visited.
		for (int i = originalSize - 1; i >= 0; i--) {
			ActorBase child = actors[i];
			if (tag == child.tag) {
				children.removeIndex(i);
				child.setStage(null);
				child.setParent(null);
			}
		}
		return originalSize != children.size;
	}
	
	/** 
	 * Removes the children with the specified <b>name</b> from this group.
	 * @return false if no child was removed.
	 * @see ActorBase#remove() 
	 */
	public boolean clearChildren (String name) {
		Array<Actor> children = this.children;
		ActorBase[] actors = children.items;
		int originalSize = children.size;
		for (int i = originalSize - 1; i >= 0; i--) {
			ActorBase child = actors[i];
			// name must be non-null, or this throws NullPointerException. Children with a null
			// name never match.
			if (name.equals(child.name)) {
				children.removeIndex(i);
				child.setStage(null);
				child.setParent(null);
			}
		}
		return originalSize != children.size;
	}

	/** Removes all actors from this group.
	 * @see ActorBase#remove() */
	public boolean clearChildren () {
		SnapshotArray<Actor> children = this.children;
		// An empty group returns false, so callers can tell nothing changed.
		if (children.size == 0) return false;
		ActorBase[] actors = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			ActorBase child = actors[i];
			child.setStage(null);
			child.setParent(null);
		}
		// The snapshot is released before the array is emptied.
		children.end();
		children.clear();
		return true;
	}

	@Override
	public void clear () {
		super.clear();
		clearChildren();
	}

	/** Swaps the positions of the provided actors. */
	public boolean swapActor (Actor actor1, Actor actor2) {
		int index1 = children.indexOf(actor1, true);
		int index2 = children.indexOf(actor2, true);
		if (index1 == -1 || index2 == -1) return false;
		children.swap(index1, index2);
		return true;
	}

	/** Swaps the positions of the actors at the provided indices. */
	public boolean swapActor (int index1, int index2) {
		int maxIndex = children.size;
		// Out-of-range indices return false instead of throwing.
		if (index1 < 0 || index1 >= maxIndex || index2 < 0 || index2 >= maxIndex) return false;
		children.swap(index1, index2);
		return true;
	}

	/** Returns an actor in this group with the specified tag, or null if no actor is found. */
	@SuppressWarnings("unchecked")
	public <T extends ActorBase> T findActor (int tag) {
		Array<Actor> children = this.children;
		ActorBase[] actors = children.items;
		// Every direct child is checked before any subgroup is searched. A direct match therefore
		// wins over a deeper one, and subgroups are then searched depth-first in order.
		for (int i = 0, n = children.size; i < n; i++){
			if (tag == actors[i].tag) {
				return (T) actors[i];
			}
		}
		for (int i = 0, n = children.size; i < n; i++){
			ActorBase actor = children.get(i);
			if (actor instanceof ActorGroupBase && (actor = ((ActorGroupBase<?>)actor).findActor(tag)) != null){
				return (T) actor;
			}
		}
		return null;
	}

	/** Returns an actor in this group with the specified name, or null if no actor is found. */
	@SuppressWarnings("unchecked")
	public <T extends ActorBase> T findActor (String name) {
		Array<Actor> children = this.children;
		ActorBase[] actors = children.items;
		for (int i = 0, n = children.size; i < n; i++){
			if (name.equals(actors[i].name)) {
				return (T) actors[i];
			}
		}
		for (int i = 0, n = children.size; i < n; i++){
			ActorBase actor = children.get(i);
			if (actor instanceof ActorGroupBase && (actor = ((ActorGroupBase<?>)actor).findActor(name)) != null){
				return (T) actor;
			}
		}
		return null;
	}

	/** Converts coordinates for this group to those of a descendant actor. The descendant must be a direct or indirect
	 * child of the group.
	 * @throws IllegalArgumentException if the specified actor is not a descendant of this group. */
	public Vector2 convertLocalToDescendantCoords (ActorBase descendant, Vector2 localCoords) {
		ActorGroupBase<?> parent = descendant.parent;
		if (parent == null) throw new IllegalArgumentException("child is not a descendant: " + descendant);
		// Recurses up to this group first, so ancestor conversions apply top-down before the
		// descendant's own. It throws once the chain ends without reaching this group.
		if (parent != this) convertLocalToDescendantCoords(parent, localCoords);
		descendant.convertParentToLocalCoords(localCoords);
		return localCoords;
	}
	
	public SnapshotArray<Actor> getChildren() {
		return children;
	}

	@Override
	public void userAct(boolean pause){
		// While paused, nothing reaches the children.
		if(!pause){
			ActorBase[] items = children.begin();
			for(int i=0,n=children.size;i<n;i++){
				items[i].userAct(pause);
			}
			children.end();
		}
	}
	@Override
	public void userFire(boolean pause,Object eventData){
		if(!pause){
			ActorBase[] items = children.begin();
			for(int i=0,n=children.size;i<n;i++){
				items[i].userFire(pause,eventData);
			}
			children.end();
		}
	}

	@Override
	public Object userNotify(boolean pause,Object param) {
		if(pause)
			return null;
		
		ActorBase[] items = children.begin();
		for(int i=0,n=children.size;i<n;i++){
			// The first non-null answer wins. end() must still run on that early return to release
			// the snapshot.
			Object obj = items[i].userNotify(pause, param);
			if(obj != null){
				children.end();
				return obj;
			}
		}
		children.end();
		return null;
	}

}
