/*
 * Wraps each mutator of the group base so that a matching protected no-op hook runs once the
 * inherited call has changed something, leaving subclasses to override only the hooks they need.
 * Property setters compare the incoming value with the current field and return early on a match,
 * so neither super nor the hook runs. Collection methods for listeners, actions and children
 * instead trust the boolean super returns and fire the hook only on true. The hook always follows
 * the super call, so an override sees the updated state, and several setters share one hook.
 */
package zlh.gdx.game2d.scene2d;

import com.badlogic.gdx.math.Rectangle;

import zlh.gdx.game2d.scene2d.action.ActionBase;
import zlh.gdx.game2d.scene2d.listener.ListenerBase;

//group that calls a change hook whenever a property or collection actually changes
public class ActorGroupChange<Actor extends ActorBase> extends ActorGroupBase<Actor>{
	/**
	 * Constructors only delegate to the base and fire no hook themselves.
	 */
	public ActorGroupChange(){
		super();
		return;
	}
	public ActorGroupChange(Class classActor){
		super(classActor);
		return;
	}
	
	@Override
	protected void setStage(ActorStageBase stage){
		// Setting the stage the group already has returns here, so stageChanged never fires for a
		// repeated assignment such as null to null.
		if(this.stage==stage)
			return;
		super.setStage(stage);
		stageChanged();
		return;
	}
	/**
	 * Empty on purpose: it runs after super.setStage, so an override can react to the group
	 * joining or leaving a stage.
	 */
	protected void stageChanged(){
		return;
	}
	@Override
	protected void setParent(ActorGroupBase parent){
		// Same guard as setStage: re-assigning the current parent skips both super and
		// parentChanged.
		if(this.parent==parent)
			return;
		super.setParent(parent);
		parentChanged();
		return;
	}
	protected void parentChanged(){
		return;
	}
	
	@Override
	public boolean addListener(ListenerBase listener){
		final boolean added=super.addListener(listener);
		// The hook depends only on super's result; if super reports false, for instance because
		// nothing was added, listenerChanged stays silent.
		if(added){
			listenerChanged();
		}
		return added;
	}
	@Override
	public boolean removeListener(ListenerBase listener){
		final boolean removed=super.removeListener(listener);
		if(removed){
			listenerChanged();
		}
		return removed;
	}
	@Override
	public boolean addCaptureListener(ListenerBase listener){
		final boolean added=super.addCaptureListener(listener);
		if(added){
			listenerChanged();
		}
		return added;
	}
	@Override
	public boolean removeCaptureListener(ListenerBase listener){
		final boolean removed=super.removeCaptureListener(listener);
		if(removed){
			listenerChanged();
		}
		return removed;
	}
	@Override
	public boolean clearListeners(){
		final boolean cleared=super.clearListeners();
		// Clearing fires listenerChanged once per call, not once per removed listener, and not at
		// all when super reports false.
		if(cleared)
			listenerChanged();
		return cleared;
	}
	/**
	 * Shared by normal and capture listener methods alike, so an override cannot tell which list
	 * changed without inspecting both.
	 */
	protected void listenerChanged(){
		return;
	}	
	
	@Override
	public boolean addAction(ActionBase action){
		final boolean added=super.addAction(action);
		if(added){
			actionChanged();
		}
		return added;
	}
	@Override
	public boolean removeAction(ActionBase action){
		final boolean removed=super.removeAction(action);
		if(removed){
			actionChanged();
		}
		return removed;
	}
	@Override
	public boolean clearActions(int tag){
		// One actionChanged per successful clear, however many actions carried the tag.
		final boolean cleared=super.clearActions(tag);
		if(cleared)
			actionChanged();
		return cleared;
	}//clear actions by tag
	@Override
	public boolean clearActions(String name){
		final boolean cleared=super.clearActions(name);
		if(cleared)
			actionChanged();
		return cleared;
	}//clear actions by name
	@Override
	public boolean clearActions(){
		final boolean cleared=super.clearActions();
		if(cleared)
			actionChanged();
		return cleared;
	}
	/**
	 * Reached from addAction, removeAction and all three clearActions overloads, only when super
	 * returns true.
	 */
	protected void actionChanged(){
		return;
	}
	
	@Override
	public void setTag(int tag){
		// Int tag compared by value; setting tag 5 while it is already 5 skips super and
		// tagChanged.
		if(this.tag==tag)
			return;
		super.setTag(tag);
		tagChanged();
		return;
	}
	protected void tagChanged(){
		return;
	}
	@Override
	public void setName(String name){
		if(this.name==name)
			return;
		super.setName(name);
		nameChanged();
		return;
	}
	protected void nameChanged(){
		return;
	}
	
	@Override
	public void setTouchable(boolean touchable){
		// Boolean guard: a touchable flag toggles fire the hook, a repeat of the same flag does
		// not.
		if(this.touchable==touchable)
			return;
		super.setTouchable(touchable);
		touchableChanged();
		return;
	}
	protected void touchableChanged(){
		return;
	}
	@Override
	public void setVisible(boolean visible){
		if(this.visible==visible)
			return;
		super.setVisible(visible);
		visibleChanged();
		return;
	}
	protected void visibleChanged(){
		return;
	}
	@Override
	public void setDebugable(boolean debugable){
		if(this.debugable==debugable)
			return;
		super.setDebugable(debugable);
		debugableChanged();
		return;
	}
	protected void debugableChanged(){
		return;
	}
	
	@Override
	public void setX(float x){
		// setX and setY each fire positionChanged on their own, so moving along both axes this way
		// fires twice, while setPosition fires once.
		if(this.x==x)
			return;
		super.setX(x);
		positionChanged();
	}//set X
	@Override
	public void setY(float y){
		if(this.y==y)
			return;
		super.setY(y);
		positionChanged();
	}//set Y
	@Override
	public void setPosition(float x,float y){
		// Skips only when both coordinates already match; at (3,4), setPosition(3,5) still passes
		// both values to super and fires the hook once.
		if(this.x==x&&this.y==y)
			return;
		super.setPosition(x,y);
		positionChanged();
		return;
	}//set XY at once
	@Override
	public void moveBy(float amountX,float amountY){
		// Checks the deltas, not the resulting position: moveBy(0,0) returns early, while
		// moveBy(2,0) calls super and fires positionChanged.
		if(amountX==0&&amountY==0)
			return;
		super.moveBy(amountX,amountY);
		positionChanged();
		return;
	}//move range XY at once
	/**
	 * Common sink for setX, setY, setPosition and moveBy, run right after the inherited update.
	 */
	protected void positionChanged(){
		return;
	}//position changed immediately
	
	@Override
	public void setWidth(float width){
		if(this.width==width)
			return;
		super.setWidth(width);
		sizeChanged();
		return;
	}//set width
	@Override
	public void setHeight(float height){
		if(this.height==height)
			return;
		super.setHeight(height);
		sizeChanged();
		return;
	}//set height
	@Override
	public void setSize(float width,float height){
		// Same two-value guard as setPosition: changing either width or height alone is enough to
		// fire sizeChanged.
		if(this.width==width&&this.height==height)
			return;
		super.setSize(width,height);
		sizeChanged();
		return;
	}//set width height at once
	@Override
	public void sizeBy(float amountWidth,float amountHeight){
		// A zero change in both dimensions returns before super; any non-zero amount fires
		// sizeChanged.
		if(amountWidth==0&&amountHeight==0)
			return;
		super.sizeBy(amountWidth,amountHeight);
		sizeChanged();
		return;
	}//size range width height at once
	protected void sizeChanged(){
		return;
	}//size changed immediately
		
	@Override
	public void setAnchorX(float anchorX){
		// Anchor setters follow the per-axis pattern, sharing anchorChanged across setAnchorX,
		// setAnchorY and setAnchor.
		if(this.anchorX==anchorX)
			return;
		super.setAnchorX(anchorX);
		anchorChanged();
		return;
	}
	@Override
	public void setAnchorY(float anchorY){
		if(this.anchorY==anchorY)
			return;
		super.setAnchorY(anchorY);
		anchorChanged();
		return;
	}
	@Override
	public void setAnchor(float anchorX,float anchorY){
		if(this.anchorX==anchorX&&this.anchorY==anchorY)
			return;
		super.setAnchor(anchorX,anchorY);
		anchorChanged();
		return;
	}
	protected void anchorChanged(){
		return;
	}
	
	@Override
	public void setRed(float red){
		// Each channel setter fires colorChanged independently, so setting four channels one by
		// one can fire it four times, whereas setColor fires it at most once.
		if(this.red==red)
			return;
		super.setRed(red);
		colorChanged();
		return;
	}//set red
	@Override
	public void setGreen(float green){
		if(this.green==green)
			return;
		super.setGreen(green);
		colorChanged();
		return;
	}//set green
	@Override
	public void setBlue(float blue){
		if(this.blue==blue)
			return;
		super.setBlue(blue);
		colorChanged();
		return;
	}//set blue
	@Override
	public void setAlpha(float alpha){
		if(this.alpha==alpha)
			return;
		super.setAlpha(alpha);
		colorChanged();
		return;
	}//set alpha
	@Override
	public void setColor(float red,float green,float blue,float alpha){
		// Returns only when all four channels already match; a change in alpha alone still sends
		// all four to super.
		if(this.red==red&&this.green==green&&this.blue==blue&&this.alpha==alpha)
			return;
		super.setColor(red,green,blue,alpha);
		colorChanged();
		return;
	}//set color RGBA at once
	protected void colorChanged(){
		return;
	}
	
	@Override
	public void setScaleX(float scaleX){
		if(this.scaleX==scaleX)
			return;
		super.setScaleX(scaleX);
		scaleChanged();
		return;
	}
	@Override
	public void setScaleY(float scaleY){
		if(this.scaleY==scaleY)
			return;
		super.setScaleY(scaleY);
		scaleChanged();
		return;
	}
	@Override
	public void setScale(float scaleX,float scaleY){
		if(this.scaleX==scaleX&&this.scaleY==scaleY)
			return;
		super.setScale(scaleX,scaleY);
		scaleChanged();
		return;
	}
	@Override
	public void scaleBy(float amountScaleX,float amountScaleY){
		// Skips only when both amounts are zero, mirroring moveBy and sizeBy.
		if(amountScaleX==0&&amountScaleY==0)
			return;
		super.scaleBy(amountScaleX,amountScaleY);
		scaleChanged();
		return;
	}
	protected void scaleChanged(){
		return;
	}

	@Override
	public void setFlipX(boolean flipX){
		// Flip flags share flipChanged; setFlip(true,false) with flipX already true and flipY
		// already false does nothing.
		if(this.flipX==flipX)
			return;
		super.setFlipX(flipX);
		flipChanged();
		return;
	}
	@Override
	public void setFlipY(boolean flipY){
		if(this.flipY==flipY)
			return;
		super.setFlipY(flipY);
		flipChanged();
		return;
	}
	@Override
	public void setFlip(boolean flipX,boolean flipY){
		if(this.flipX==flipX&&this.flipY==flipY)
			return;
		super.setFlip(flipX,flipY);
		flipChanged();
		return;
	}
	protected void flipChanged(){
		return;
	}
	
	@Override
	public void setRotation(float rotation){
		if(this.rotation==rotation)
			return;
		super.setRotation(rotation);
		rotationChanged();
		return;
	}
	@Override
	public void rotateBy(float amountRotation){
		// A zero rotation delta returns early; any other amount reaches super and rotationChanged.
		if(amountRotation==0)
			return;
		super.rotateBy(amountRotation);
		rotationChanged();
		return;
	}
	protected void rotationChanged(){
		return;
	}

	@Override
	public void setUserTag(int userTag) {
		// The user tag guard is by value, like setTag, and drives its own hook separately from
		// tagChanged.
		if(this.userTag==userTag)
			return;
		super.setUserTag(userTag);
		userTagChanged();
		return;
	}
	protected void userTagChanged(){
		return;
	}
	@Override
	public void setUserName(String userName) {
		if(this.userName==userName)
			return;
		super.setUserName(userName);
		userNameChanged();
		return;
	}
	protected void userNameChanged(){
		return;
	}
	@Override
	public void setUserObject(Object userObject) {
		// Passing the same object instance again returns here without calling super or
		// userObjectChanged.
		if(this.userObject==userObject)
			return;
		super.setUserObject(userObject);
		userObjectChanged();
		return;
	}
	protected void userObjectChanged(){
		return;
	}
	
	@Override
	public boolean addActor(Actor actor){
		final boolean added=super.addActor(actor);
		// addActor and its index, before and after variants all fire childrenChanged only when
		// super reports the actor was added.
		if(added){
			childrenChanged();
		}
		return added;
	}
	@Override
	public boolean addActorAt(int index,Actor actor){
		final boolean added=super.addActorAt(index,actor);
		if(added){
			childrenChanged();
		}
		return added;
	}
	@Override
	public boolean addActorBefore(Actor actorBefore,Actor actor){
		final boolean added=super.addActorBefore(actorBefore,actor);
		if(added){
			childrenChanged();
		}
		return added;
	}
	@Override
	public boolean addActorAfter(Actor actorAfter,Actor actor){
		final boolean added=super.addActorAfter(actorAfter,actor);
		if(added){
			childrenChanged();
		}
		return added;
	}
	@Override
	public boolean removeActor(Actor actor){
		final boolean removed=super.removeActor(actor);
		if(removed){
			childrenChanged();
		}
		return removed;
	}
	@Override
	public boolean clearChildren(int tag){
		// A clear by tag or name fires childrenChanged once for the whole batch, and not at all if
		// super reports nothing cleared.
		final boolean cleared=super.clearChildren(tag);
		if(cleared)
			childrenChanged();
		return cleared;
	}
	@Override
	public boolean clearChildren(String name){
		final boolean cleared=super.clearChildren(name);
		if(cleared)
			childrenChanged();
		return cleared;
	}
	@Override
	public boolean clearChildren(){
		final boolean cleared=super.clearChildren();
		if(cleared)
			childrenChanged();
		return cleared;
	}
	/**
	 * Single hook for every child insertion, removal and clear in this group.
	 */
	protected void childrenChanged(){
		return;
	}
	
	@Override
	public void setTouchType(TouchType touchType){
		// Touch type compared by reference, which for an enum value means re-setting the same
		// constant skips the hook.
		if(this.touchType==touchType)
			return;
		super.setTouchType(touchType);
		touchTypeChanged();
		return;
	}
	protected void touchTypeChanged(){
		return;
	}
	@Override
	public void setCullingArea(Rectangle cullingArea){
		if(this.cullingArea==cullingArea)
			return;
		super.setCullingArea(cullingArea);
		cullingAreaChanged();
		return;
	}
	protected void cullingAreaChanged(){
		return;
	}
	@Override
	public void setClipChildren(boolean clipChildren){
		// Boolean guard; only an actual flip of clipChildren reaches super and
		// clipChildrenChanged.
		if(this.clipChildren==clipChildren)
			return;
		super.setClipChildren(clipChildren);
		clipChildrenChanged();
	}
	protected void clipChildrenChanged(){
		return;
	}
}
