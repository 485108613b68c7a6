package app.sandbox.api;

/**
 * Content Storage Class （内部存储）
 */
public class TmaInternalStorage extends BaseStorage {
    /**
     * Sizes evaluate to 10485760 and 1048576; the prefix differs from TmaStorage's.
     */
    public TmaInternalStorage() {
        // 10M, 1M
        super("tma_i_storage_", 1024 * 1024 * 10, 1024 * 1024);
    }
}
