package host.base.info;

/** The mini-app or game that runs now, as its ads report it. */
public class AppInfo {
    public String mpId;
    public String scene;
    public String launchFrom;
    public String location;
    /** "2" for a game, as the schema's type says. */
    public String type;
    /** Where and how it was opened, when a schema says so. */
    public app.util.SceneInfo sceneInfo;

    public boolean isMicroGame() {
        return "2".equals(type);
    }
}
