/*
 * A group actor that draws through Sprites and copies its transform into them only when something
 * has changed. Each property hook inherited from the base class sets a dirty flag on every
 * registered drawable, and each drawable's draw() pushes just the flagged values into its Sprite
 * before drawing. Position, size, anchor and children changes also call layoutChanged() on the
 * parent or on this widget when they implement UiLayoutable. A drawable registers itself when
 * constructed and stays registered until free() is called.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.ActorGroupChange;

/**
 * 带组件的组件（也可以管理子组件）<p/> 
 * {@link com.badlogic.gdx.graphics.g2d.Sprite} 来绘制纹理，只在特定值（位置、大小等）改变时才重新计算顶点<p/>
 * 所有变更属性都可设置（继承于{@link ActorGroupChange ActorGroupChange&lt;ActorBase&gt;}）<p/>
 * 如果组件层次关系（或属性）改变，那么调用{@link UiWidget.UiLayoutable UiLayoutable}.layoutChanged(){@link UiWidget.UiLayoutable#layoutChanged() }<p/>
 * 如果group继承了{@link ActorGroupChange ActorGroupChange&lt;ActorBase&gt;}，那么group本身的属性改变也将调用layoutChanged()
 */
public class UiWidget extends ActorGroupChange<ActorBase>{
    
    /**
     * Unordered array with room for 5 entries; removing an entry may reorder the rest, which is
     * harmless because each drawable is updated on its own.
     */
    private final Array<UiDrawableWidget> widgetDrawables = new Array<UiDrawableWidget>(false, 5, UiDrawableWidget.class);
    
    @Override
    protected void positionChanged(){
        for(UiDrawableWidget drawable : widgetDrawables){
            drawable.positionChanged = true;
        }
        // Moving the widget only affects how its parent lays out children, so this widget's own
        // layout is not notified.
        changeUiLayoutParent();
    }

    @Override
    protected void sizeChanged(){
        for(UiDrawableWidget drawable : widgetDrawables){
            drawable.sizeChanged = true;
        }
        changeUiLayoutParent();
        // A new size can change where this widget's own children go, so both the parent and this
        // widget are notified.
        changeUiLayoutSelf();
    }
    
    @Override
    protected void anchorChanged(){
        for(UiDrawableWidget drawable : widgetDrawables){
            drawable.anchorChanged = true;
        }
        changeUiLayoutParent();
        changeUiLayoutSelf();
    }

    /**
     * Scale, color, flip and rotation only mark the drawables dirty and trigger no layout call.
     */
    @Override
    protected void scaleChanged(){
        for(UiDrawableWidget drawable : widgetDrawables){
            drawable.scaleChanged = true;
        }
    }

    @Override
    protected void colorChanged(){
        for(UiDrawableWidget drawable : widgetDrawables){
            drawable.colorChanged = true;
        }
    }

    @Override
    protected void flipChanged(){
        for(UiDrawableWidget drawable : widgetDrawables){
            drawable.flipChanged = true;
        }
    }

    @Override
    protected void rotationChanged(){
        for(UiDrawableWidget drawable : widgetDrawables){
            drawable.rotationChanged = true;
        }
    }
    
    @Override
    protected void childrenChanged(){
        // The base class bookkeeping runs first, so the layout pass sees the updated children.
        super.childrenChanged();
        changeUiLayoutSelf();
    }
    
    private void changeUiLayoutSelf(){
        if(this instanceof UiLayoutable)
            ((UiLayoutable)this).layoutChanged();
    }
    
    private void changeUiLayoutParent(){
        ActorGroupBase parent = getParent();
        if(parent != null && parent instanceof UiLayoutable)
            ((UiLayoutable)parent).layoutChanged();
    }
    
    /**
     * 正确设置组件尺寸（图集区域使用原始尺寸）
     */
    protected void setUiWidgetSize(TextureRegion region){
        if(region == null || region.getTexture() == null)
            return;        
        // Atlas regions may have been trimmed when packed, so the widget takes the untrimmed size;
        // a 32x32 image packed as 30x20 still gives a 32x32 widget.
        if(region instanceof TextureAtlas.AtlasRegion){
            TextureAtlas.AtlasRegion atlasRegion = (TextureAtlas.AtlasRegion)region;
            setSize(atlasRegion.originalWidth, atlasRegion.originalHeight);
        }else{
            setSize(region.getRegionWidth(), region.getRegionHeight());
        }
    }
    
    /**
     * 返回正确绘制的组件drawable<p/>
     * 一般直接使用Sprite就足够了，只有当区域有填补（trim）和旋转（rotate）时需要使用AtlasSprite来修正
     */
    protected UiDrawableWidget newUiDrawable(TextureRegion region){
        if(region == null || region.getTexture() == null)
            return null;
        
        if(region instanceof TextureAtlas.AtlasRegion){
            TextureAtlas.AtlasRegion atlasRegion = (TextureAtlas.AtlasRegion)region;
            // A packed size that differs from the original size means transparent border was cut
            // away, and AtlasSprite is needed to put the trimmed offset back.
            boolean trimX = atlasRegion.packedWidth != atlasRegion.originalWidth;
            boolean trimY = atlasRegion.packedHeight != atlasRegion.originalHeight;
            boolean rotate = atlasRegion.rotate;
            if(trimX || trimY || rotate)     //如果区域有填补和旋转
                return new UiDrawableWidget(new TextureAtlas.AtlasSprite(atlasRegion));
        }
        
        // Plain regions, and atlas regions that are neither trimmed nor rotated, draw correctly
        // with an ordinary Sprite.
        return new UiDrawableWidget(new Sprite(region));
    }
    
    /**
     * 实现UiLayoutable的组件在自身尺寸、锚点或子组件改变时，以及其子UiWidget的位置、尺寸、锚点改变时，会被调用layoutChanged()
     */
    protected interface UiLayoutable{
        public void layoutChanged();
    }
    
    /**
     * UiWidget的drawable
     */
    protected class UiDrawableWidget{
        
        public final Sprite widgetSprite;
        /**
         * Every flag starts true so the first draw copies all actor state into the Sprite.
         */
        public boolean positionChanged = true;
        public boolean sizeChanged = true;
        public boolean anchorChanged = true;
        public boolean scaleChanged = true;
        public boolean colorChanged = true;
        public boolean flipChanged = true;
        public boolean rotationChanged = true;
        /**
         * Remembers the parent alpha last applied, so fades of the parent can be detected without
         * a color change.
         */
        public float lastParentAlpha;
        
        public UiDrawableWidget(Sprite widgetSprite){
            this.widgetSprite = widgetSprite;
            widgetDrawables.add(this);
        }
        
        public void draw (Batch batch, float parentAlpha) {
            Sprite sprite = widgetSprite;
            if(rotationChanged){
                sprite.setRotation(getRotation());
                rotationChanged = false;
            }
            if(scaleChanged){
                sprite.setScale(getScaleX(), getScaleY());
                scaleChanged = false;
            }
            if(sizeChanged){
                float originX = getOriginX(), originY = getOriginY();
                sprite.setOrigin(originX, originY);
                sprite.setSize(getWidth(), getHeight());
                // The actor's x and y mark where the origin sits, so the Sprite's corner is offset
                // by the origin; x=100 with originX=16 puts the Sprite's left edge at 84.
                sprite.setPosition(getX() - originX, getY() - originY);
                // This branch also sets origin and position, so it clears those flags to avoid
                // doing the work twice.
                sizeChanged = anchorChanged = positionChanged = false;
            }else if(anchorChanged){
                float originX = getOriginX(), originY = getOriginY();
                sprite.setOrigin(originX, originY);
                sprite.setPosition(getX() - originX, getY() - originY);
                anchorChanged = positionChanged = false;
            }else if(positionChanged){
                sprite.setPosition(getX() - getOriginX(), getY() - getOriginY());
                positionChanged = false;
            }
            if(colorChanged){
                sprite.setColor(getRed(), getGreen(), getBlue(), getAlpha() * parentAlpha);
                colorChanged = false;
                lastParentAlpha = parentAlpha;
            }else if(lastParentAlpha != parentAlpha){
                sprite.setAlpha(getAlpha()*parentAlpha);
                lastParentAlpha = parentAlpha;
            }
            if(flipChanged){
                sprite.setFlip(isFlipX(), isFlipY());
                flipChanged = false;
            }
            sprite.draw(batch);
        }
        
        public void free() {
        	// Removal compares by identity; a freed drawable can still draw but no longer receives
        	// dirty flags, so its Sprite stops following the actor.
        	widgetDrawables.removeValue(this, true);
		}
    }
}
