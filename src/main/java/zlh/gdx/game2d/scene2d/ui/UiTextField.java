/*
 * Declares a widget type with no members of its own, so it behaves as UiWidget.
 */
package zlh.gdx.game2d.scene2d.ui;

public class UiTextField extends UiWidget {
    // 输入文本框
}
