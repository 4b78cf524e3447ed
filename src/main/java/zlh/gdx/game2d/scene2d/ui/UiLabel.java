/*
 * Adds nothing to UiWidget; Label nodes built from it get only the common options and no text.
 */
package zlh.gdx.game2d.scene2d.ui;

public class UiLabel extends UiWidget {
}
