/* Stand-in for the game engine (a host not rebuilt): it is plain Java here, with no native libraries to install or load. */
package app.platform.core.appbrand.so;

public class SoInjector {
    private static final SoInjector instance = new SoInjector();

    public static SoInjector getInstance() {
        return instance;
    }
}
