package app.sandbox.api.host.feature;

import app.platform.core.appbrand.feature.SoSwitch;

/** Whether native libraries come from the plug-in's own directory (the platform's so switch). */
public final class FeatureFlag {
    public static boolean isEnabled() {
        return SoSwitch.isEnabled();
    }
}
