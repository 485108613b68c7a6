/* Stand-in for the game engine (a host not rebuilt): it is plain Java here, with no native libraries to install or load. */
package app.platform.core.appbrand.feature;

public class SoSwitch {
    /** Whether the engine's native libraries are injected and loaded at start: there are none. */
    public static boolean isEnabled() {
        return false;
    }
}
