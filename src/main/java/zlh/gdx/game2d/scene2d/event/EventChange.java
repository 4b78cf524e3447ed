/*
 * Marker event type with no state beyond what EventBase holds.
 */
package zlh.gdx.game2d.scene2d.event;

public class EventChange extends EventBase {
}
