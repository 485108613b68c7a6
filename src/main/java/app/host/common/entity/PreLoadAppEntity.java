package app.host.common.entity;

/**
 * A mini-app to preload (PreloadService.preload).
 */
public class PreLoadAppEntity {
    /** The app's tech type, which picks the module that preloads it. */
    public int type;
    /** The schema that opens it. */
    public String schema;

    public int getType() {
        return type;
    }
}
