/*
 * Wraps each ActorBase setter and mutator so that a protected hook runs only when the call
 * actually changes state. Value setters compare the current field with the new value, and
 * by-amount methods skip all-zero amounts. Listener and action methods rely on the boolean the
 * superclass returns. Every hook runs after the superclass call, so an override already sees the
 * new value. The hooks are empty here; subclasses override the ones they need, and one hook can
 * serve a whole group of setters.
 */
package zlh.gdx.game2d.scene2d;

import zlh.gdx.game2d.scene2d.action.ActionBase;
import zlh.gdx.game2d.scene2d.listener.ListenerBase;

public class ActorChange extends ActorBase{

	@Override
	protected void setStage(ActorStageBase stage) {
		// Setting the same stage again neither calls the superclass nor fires stageChanged.
		if(this.stage != stage){
			super.setStage(stage);
			stageChanged();
		}
	}

	/**
	 * Empty hook for subclasses, run after the superclass has stored the new stage.
	 */
	protected void stageChanged() {
	}

	@Override
	protected void setParent(ActorGroupBase parent) {
		if(this.parent != parent){
			super.setParent(parent);
			parentChanged();
		}
	}

	protected void parentChanged() {
	}

	@Override
	public boolean addListener(ListenerBase listener) {
		// The superclass result decides the notification: a listener that was not added (false)
		// produces no listenerChanged call, and that same result is returned unchanged.
		boolean bRet = super.addListener(listener);
		if(bRet){
			listenerChanged();
		}
		return bRet;
	}

	@Override
	public boolean removeListener(ListenerBase listener) {
		boolean bRet = super.removeListener(listener);
		if(bRet){
			listenerChanged();
		}
		return bRet;
	}

	@Override
	public boolean addCaptureListener(ListenerBase listener) {
		boolean bRet = super.addCaptureListener(listener);
		if(bRet){
			listenerChanged();
		}
		return bRet;
	}

	@Override
	public boolean removeCaptureListener(ListenerBase listener) {
		boolean bRet = super.removeCaptureListener(listener);
		if(bRet){
			listenerChanged();
		}
		return bRet;
	}

	@Override
	public boolean clearListeners() {
		boolean bRet = super.clearListeners();
		if(bRet){
			listenerChanged();
		}
		return bRet;
	}

	/**
	 * Shared hook for all five listener methods, including clearListeners; it is not told which
	 * list or listener changed.
	 */
	protected void listenerChanged() {
	}

	@Override
	public boolean addAction(ActionBase action) {
		boolean bRet = super.addAction(action);
		if(bRet){
			actionChanged();
		}
		return bRet;
	}

	@Override
	public boolean removeAction(ActionBase action) {
		boolean bRet = super.removeAction(action);
		if(bRet){
			actionChanged();
		}
		return bRet;
	}

	/**
	 * Fires actionChanged only when the superclass reports true for this tag.
	 */
	@Override
	public boolean clearActions(int tag) {
		boolean bRet = super.clearActions(tag);
		if(bRet){
			actionChanged();
		}
		return bRet;
	}

	@Override
	public boolean clearActions(String name) {
		boolean bRet = super.clearActions(name);
		if(bRet){
			actionChanged();
		}
		return bRet;
	}

	@Override
	public boolean clearActions() {
		boolean bRet = super.clearActions();
		if(bRet){
			actionChanged();
		}
		return bRet;
	}

	/**
	 * Shared hook for adding, removing and clearing actions, whichever overload did it.
	 */
	protected void actionChanged() {
	}

	@Override
	public void setTag(int tag) {
		if(this.tag != tag){
			super.setTag(tag);
			tagChanged();
		}
	}

	protected void tagChanged() {
	}

	@Override
	public void setName(String name) {
		if(this.name != name){
			super.setName(name);
			nameChanged();
		}
	}

	protected void nameChanged() {
	}

	@Override
	public void setTouchable(boolean touchable) {
		if(this.touchable != touchable){
			super.setTouchable(touchable);
			touchableChanged();
		}
	}

	protected void touchableChanged() {
	}

	@Override
	public void setVisible(boolean visible) {
		if(this.visible != visible){
			super.setVisible(visible);
			visibleChanged();
		}
	}

	protected void visibleChanged() {
	}

	@Override
	public void setDebugable(boolean debugable) {
		if(this.debugable != debugable){
			super.setDebugable(debugable);
			debugableChanged();
		}
	}

	protected void debugableChanged() {
	}

	@Override
	public void setX(float x) {
		if(this.x != x){
			super.setX(x);
			positionChanged();
		}
	}

	@Override
	public void setY(float y) {
		if(this.y != y){
			super.setY(y);
			positionChanged();
		}
	}

	@Override
	public void setPosition(float x, float y) {
		// Either coordinate differing is enough: setPosition(5, 3) on an actor at (5, 0) calls the
		// superclass once and fires positionChanged once, not twice.
		if(this.x != x ||this.y != y){
			super.setPosition(x, y);
			positionChanged();
		}
	}

	@Override
	public void moveBy(float amountX, float amountY) {
		// Checks the amounts, not the resulting position, so moveBy(0, 0) returns without calling
		// the superclass or the hook.
		if(amountX!=0 || amountY != 0){
			super.moveBy(amountX, amountY);
			positionChanged();
		}
	}

	/**
	 * Called at most once per setter call, after the new coordinates are stored.
	 */
	protected void positionChanged() {
	}

	@Override
	public void setWidth(float width) {
		if(this.width != width){
			super.setWidth(width);
			sizeChanged();
		}
	}

	@Override
	public void setHeight(float height) {
		if(this.height != height){
			super.setHeight(height);
			sizeChanged();
		}
	}

	@Override
	public void setSize(float width, float height) {
		if(this.width != width || this.height != height){
			super.setSize(width, height);
			sizeChanged();
		}
	}

	@Override
	public void sizeBy(float amountWidth, float amountHeight) {
		// As with moveBy, a zero pair such as sizeBy(0, 0) skips both the superclass and
		// sizeChanged.
		if(amountWidth!=0 || amountHeight != 0){
			super.sizeBy(amountWidth, amountHeight);
			sizeChanged();
		}
	}

	protected void sizeChanged() {
	}

	@Override
	public void setAnchorX(float anchorX) {
		if(this.anchorX != anchorX){
			super.setAnchorX(anchorX);
			anchorChanged();
		}
	}

	@Override
	public void setAnchorY(float anchorY) {
		if(this.anchorY != anchorY){
			super.setAnchorY(anchorY);
			anchorChanged();
		}
	}

	@Override
	public void setAnchor(float anchorX, float anchorY) {
		if(this.anchorX != anchorX || this.anchorY != anchorY){
			super.setAnchor(anchorX, anchorY);
			anchorChanged();
		}
	}

	protected void anchorChanged() {
	}

	@Override
	public void setRed(float red) {
		if(this.red != red){
			super.setRed(red);
			colorChanged();
		}
	}

	@Override
	public void setGreen(float green) {
		if(this.green != green){
			super.setGreen(green);
			colorChanged();
		}
	}

	@Override
	public void setBlue(float blue) {
		if(this.blue != blue){
			super.setBlue(blue);
			colorChanged();
		}
	}

	@Override
	public void setAlpha(float alpha) {
		if(this.alpha != alpha){
			super.setAlpha(alpha);
			colorChanged();
		}
	}

	@Override
	public void setColor(float red, float green, float blue, float alpha) {
		// Any one of the four channels differing is enough; the hook is not told which one
		// changed, so an override that needs to know must read the stored channels itself.
		if(this.red != red || this.green != green || this.blue != blue || this.alpha != alpha){
			super.setColor(red, green, blue, alpha);
			colorChanged();
		}
	}

	protected void colorChanged() {
	}

	@Override
	public void setScaleX(float scaleX) {
		if(this.scaleX != scaleX){
			super.setScaleX(scaleX);
			scaleChanged();
		}
	}

	@Override
	public void setScaleY(float scaleY) {
		if(this.scaleY != scaleY){
			super.setScaleY(scaleY);
			scaleChanged();
		}
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		if(this.scaleX != scaleX || this.scaleY != scaleY){
			super.setScale(scaleX, scaleY);
			scaleChanged();
		}
	}

	@Override
	public void scaleBy(float amountScaleX, float amountScaleY) {
		// Tests the amounts only: scaleBy(0, 0) is skipped, while any nonzero amount reaches the
		// superclass and scaleChanged.
		if(amountScaleX!=0 || amountScaleY != 0){
			super.scaleBy(amountScaleX, amountScaleY);
			scaleChanged();
		}
	}

	protected void scaleChanged() {
	}

	@Override
	public void setFlipX(boolean flipX) {
		if(this.flipX != flipX){
			super.setFlipX(flipX);
			flipChanged();
		}
	}

	@Override
	public void setFlipY(boolean flipY) {
		if(this.flipY != flipY){
			super.setFlipY(flipY);
			flipChanged();
		}
	}

	@Override
	public void setFlip(boolean flipX, boolean flipY) {
		if(this.flipX != flipX || this.flipY != flipY){
			super.setFlip(flipX, flipY);
			flipChanged();
		}
	}

	protected void flipChanged() {
	}

	@Override
	public void setRotation(float rotation) {
		if(this.rotation != rotation){
			super.setRotation(rotation);
			rotationChanged();
		}
	}

	@Override
	public void rotateBy(float amountRotation) {
		// A zero rotation amount returns early; any other amount reaches the superclass and
		// rotationChanged.
		if(amountRotation!=0){
			super.rotateBy(amountRotation);
			rotationChanged();
		}
	}

	protected void rotationChanged() {
	}

	@Override
	public void setUserTag(int userTag) {
		if(this.userTag != userTag){
			super.setUserTag(userTag);
			userTagChanged();
		}
	}

	protected void userTagChanged() {
	}

	@Override
	public void setUserName(String userName) {
		if(this.userName != userName){
			super.setUserName(userName);
			userNameChanged();
		}
	}

	protected void userNameChanged() {
	}

	@Override
	public void setUserObject(Object userObject) {
		// Compared by identity with !=, so the hook fires only when a different object reference
		// is stored.
		if(this.userObject != userObject){
			super.setUserObject(userObject);
			userObjectChanged();
		}
	}

	protected void userObjectChanged() {
	}
	
}
