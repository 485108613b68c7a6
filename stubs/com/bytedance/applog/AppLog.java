/* Stand-in for the AppLog analytics SDK (not rebuilt): keeps its settings, sends nothing. */
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    private static InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        if (config.logger != null) {
            config.logger.log("AppLog started for " + config.appId + "/" + config.channel, null);
        }
    }
}
