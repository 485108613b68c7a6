/*
 * Opens an app by id through the shared Bdp platform instance, passing the options and listener
 * straight through.
 */
package app.sandbox.api;

import androidx.annotation.Nullable;

import com.bytedance.bdp.bdpplatform.Bdp;

/**
 * call bdp method open
 */
public class BdpPlatformOpener implements PlatformOpener {
    @Override
    public AppHandle openApp(String appId, @Nullable ParamMap options, @Nullable StatusListener listener) {
        return Bdp.getInst().open(appId, options, listener);
    }
}
