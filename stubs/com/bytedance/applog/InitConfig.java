/* Stand-in for the AppLog analytics SDK (not rebuilt): keeps its settings, sends nothing. */
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;
    ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) { }
    public void setLogger(ILogger logger) { this.logger = logger; }
    public void setAbEnable(boolean enable) { }
    public void setAutoStart(boolean autoStart) { }
}
