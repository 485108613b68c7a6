package app.host.common.entity;

/**
 * A mini-app to preload (PreloadService.preload).
 */
public class PreLoadAppEntity {
    /** The app's tech type, which picks the module that preloads it. */
    public int type;
    /** The schema that opens it. */
    public String schema;
    /** Its app id, when no schema names it. */
    public String appid;
    /** The order of its download among the apps preloaded (PreloadTask). */
    public int downloadPriority;
    /** How it is loaded (PreloadTask). */
    public int loadType;

    public int getType() {
        return type;
    }
}
