package app.sandbox.api;

/**
 * A card UI's event that carries an offset (FloatPointEvent).
 */
public class BaseOffsetEvent extends BaseEvent {
    public BaseOffsetEvent(int sign, String name) {
        super(sign, name);
    }
}
