package app.sandbox.api;

/**
 * Content Storage Class
 */
public class TmaStorage extends BaseStorage {
    /**
     * Sizes evaluate to 10485760 and 1048576; the prefix differs from TmaInternalStorage's.
     */
    public TmaStorage() {
        // 10M, 1M
        super("tma_storage_", 1024 * 1024 * 10, 1024 * 1024);
    }
}
