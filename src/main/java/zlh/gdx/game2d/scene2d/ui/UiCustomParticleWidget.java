/*
 * Adds nothing to UiWidget; CustomParticleWidget nodes built from it receive only the common
 * options.
 */
package zlh.gdx.game2d.scene2d.ui;

public class UiCustomParticleWidget extends UiWidget  {
}
