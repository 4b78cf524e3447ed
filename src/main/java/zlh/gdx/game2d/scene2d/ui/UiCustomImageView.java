/*
 * Adds nothing to UiImageView; the Cocos Studio parser creates it for CustomImageView nodes.
 */
package zlh.gdx.game2d.scene2d.ui;

public class UiCustomImageView extends UiImageView {
}
