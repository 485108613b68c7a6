/*
 * Mutable holder of an index, a count and visible and enabled flags, all starting at zero or
 * false, read through plain getters over public fields.
 */
package app.sandbox.api;

public class ViewState {
    public int index = 0;
    public int count = 0;
    public boolean visible = false;
    public boolean enabled = false;

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
