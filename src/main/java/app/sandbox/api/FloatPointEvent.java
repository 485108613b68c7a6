/*
 * Extends BaseOffsetEvent with an x and y float offset set at construction and read through the
 * getters. The int and String are passed unchanged to the superclass.
 */
package app.sandbox.api;

public class FloatPointEvent extends BaseOffsetEvent {
    public float offsetX;
    public float offsetY;

    public FloatPointEvent(int i, String str, float f, float f2) {
        super(i, str);
        this.offsetX = f;
        this.offsetY = f2;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }
}
