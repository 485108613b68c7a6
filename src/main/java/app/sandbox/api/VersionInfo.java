package app.sandbox.api;

/** The base bundle's version and full version that the runtime runs on. */
public class VersionInfo {
    private volatile String version;
    private volatile String fullVersion;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFullVersion() {
        return fullVersion;
    }

    public void setFullVersion(String fullVersion) {
        this.fullVersion = fullVersion;
    }

    public String describe() {
        return "version: " + version + ", full version: " + fullVersion;
    }

    /** The one VersionInfo of the process. */
    public static class Provider {
        private static final VersionInfo info = new VersionInfo();

        public static VersionInfo get() {
            return info;
        }
    }
}
