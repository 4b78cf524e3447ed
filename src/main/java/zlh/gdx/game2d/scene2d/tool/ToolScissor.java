/*
 * Static pass-throughs to libGDX's ScissorStack for clipping drawing to a rectangle. Every
 * successful push needs exactly one pop, in reverse order.
 */
package zlh.gdx.game2d.scene2d.tool;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/** 剪裁工具，即libGDX的ScissorStack。 */
public class ToolScissor {

	/**
	 * Pushes a window scissor, intersected with the current one. The same instance stays on the stack
	 * until {@link #popScissors()}.
	 *
	 * @return false, with nothing pushed, if less than one pixel is left
	 */
	public static boolean pushScissors(Rectangle scissor) {
		// Skip the pop when this returns false, because nothing was pushed. Don't reuse the
		// rectangle for anything else before its pop.
		return ScissorStack.pushScissors(scissor);
	}

	/** Pops the last pushed rectangle and restores the previous scissor, or ends scissoring. */
	public static Rectangle popScissors() {
		return ScissorStack.popScissors();
	}

}
