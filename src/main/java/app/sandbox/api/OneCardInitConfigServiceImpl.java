/*
 * Provides the native library loader used by the Lynx platform. Each requested library name is
 * logged, then loaded either from an explicit file path or through the system library search,
 * depending on a feature flag. Load failures are logged and do not propagate to the caller.
 */
package app.sandbox.api;

import android.app.Application;

import com.lynx.tasm.d_2;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import app.logging.Logger2;
import app.appbrand.AppbrandManager;
import app.sandbox.api.host.feature.FeatureFlag;
import app.sandbox.api.host.nativelib.LibPathProvider;
import app.sandbox.api.host.nativelib.SoLoadMonitor;

public class OneCardInitConfigServiceImpl extends LynxPlatformProvider {
    @NotNull
    @Override
    public d_2 createLibraryLoader() {
        return new d_2() {
            @Override
            public void a(String lib_name) {
                Analytics.logInfo("OneCardInitConfigServiceImpl", "OneCard 加载So：" + lib_name);
                if (FeatureFlag.isEnabled()) {
                    Application context = AppbrandManager.getInstance().getApplication();
                    // System.mapLibraryName adds the platform prefix and suffix, so on Android a
                    // name like foo becomes libfoo.so inside the directory from LibPathProvider.
                    final File libFile =
                            new File(
                                    LibPathProvider.getLibPath(context),
                                    System.mapLibraryName(lib_name));
                    String libPath = libFile.getAbsolutePath();
                    try {
                        System.load(libPath);
                    } catch (Throwable t) {
                        SoLoadMonitor.report("mp_pangolin_load_so", "error", libPath);
                        Logger2.d("OneCardInitConfigServiceImpl", t);
                    }
                } else {
                    try {
                        System.loadLibrary(lib_name);
                    } catch (Throwable t) {
                        Logger2.d("OneCardInitConfigServiceImpl", t);
                    }
                }
            }
        };
    }
}
