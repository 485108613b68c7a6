// Stand-in for the Lynx engine (a host that is not rebuilt): the engine's one environment. It keeps
// what the host starts it with; it is ready once started with an application.
package com.lynx.tasm;

import android.app.Application;

import java.util.Map;

public class LynxEnv {
    private static final LynxEnv INSTANCE = new LynxEnv();
    public String envName;
    public boolean devtool;
    public Map<String, Object> presetConfig;
    public int logLevel;
    public Application application;
    public Object templateSource;
    public String cacheDir;
    public String versionName;
    public Object threadConfig;

    public static LynxEnv inst() {
        return INSTANCE;
    }

    public void b(String envName) {
        this.envName = envName;
    }

    public void a(boolean devtool) {
        this.devtool = devtool;
    }

    public void a(Map<String, Object> presetConfig) {
        this.presetConfig = presetConfig;
    }

    public void a(int logLevel) {
        this.logLevel = logLevel;
    }

    public void a(Application application, Object templateSource, String cacheDir, String versionName, Object threadConfig) {
        this.application = application;
        this.templateSource = templateSource;
        this.cacheDir = cacheDir;
        this.versionName = versionName;
        this.threadConfig = threadConfig;
    }

    /** Whether the engine has been started. */
    public boolean m() {
        return application != null;
    }
}
