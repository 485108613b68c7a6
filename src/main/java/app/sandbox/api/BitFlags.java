package app.sandbox.api;

/**
 * 操作位
 */
public class BitFlags {
    // bit flags
    public static int flags = 0x00000070;

    /**
     * set the flag at the index
     *
     * @param index bit index
     * @param f     flag
     */
    public static final void setFlag(int index, int f) {
        // Clear the bit first so that f of 0 turns it off.
        flags &= ~(1 << index);
        // Example: flags 0x70, setFlag(5, 0) gives 0x50.
        flags |= (f << index);
    }
}
