package app.platform.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lynx.tasm.behavior.b_2;
import com.lynx.tasm.c_2;
import com.lynx.tasm.d_2;
import com.lynx.tasm.provider.a_2;
import com.lynx.tasm.provider.e_2;

import java.io.File;
import java.util.Map;

import app.sandbox.api.BaseListener;
import app.sandbox.api.PerformanceMonitor;

/**
 * What the Lynx engine of the cards is started with (OneCardInitConfigServiceImpl, which
 * AppbrandManager registers): the host application, native library, resource and image loaders,
 * UI behaviors; AppInitializer reads the engine settings below from it.
 */
public interface OneCardInitConfigService extends BaseListener {
    e_2 createResourceLoader(Context context);

    b_2 getBehaviors();

    c_2 getDevTool();

    a_2 getImageLoader();

    PerformanceMonitor getPerformanceMonitor();

    Application getHostApplication();

    boolean isDebugEnabled();

    /** Null: the engine loads its native libraries from the system's path. */
    default d_2 createLibraryLoader() {
        return null;
    }

    default Application getApplication() {
        return getHostApplication();
    }

    default String getEnvName() {
        return "onecard";
    }

    default Map<String, Object> getPresetConfig(Context context) {
        return null;
    }

    default int getLogLevel() {
        return isDebugEnabled() ? Log.DEBUG : Log.WARN;
    }

    /** Where the engine fetches a template's resources from. */
    default Object getTemplateSource() {
        return createResourceLoader(getHostApplication());
    }

    default String getCacheDir() {
        return new File(getHostApplication().getCacheDir(), "lynx").getPath();
    }

    /** The card SDK's version, as the meta requests send it (onecard_sdk_version). */
    default String getVersionName() {
        return "1.0.0";
    }

    /** The engine's own threads. */
    default Object getThreadConfig() {
        return null;
    }
}
