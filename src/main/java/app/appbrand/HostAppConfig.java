package app.appbrand;

/**
 * The host app as the game runtime knows it: ids, names, version, device and the menus it hides.
 * Built by its Builder; subclasses build their own kind through newConfig().
 */
public class HostAppConfig {
  public String appId;
  public String appName;
  public boolean debug;
  public String hostAppName;
  public String channel;
  public boolean hideFeedbackMenu;
  public boolean hideShareMenu;
  public int versionCode;
  public String versionName;
  public String deviceId;
  public String hostAbi;
  public String fileProviderAuthority;

  public String getAppId() { return appId; }
  public String getAppName() { return appName; }
  public String getHostAppName() { return hostAppName; }
  public String getChannel() { return channel; }
  public int getVersionCode() { return versionCode; }
  public boolean isHideShareMenu() { return hideShareMenu; }
  public boolean isHideFeedbackMenu() { return hideFeedbackMenu; }

  /** Each setter returns the builder as the type the caller holds, so subclass chains keep theirs. */
  @SuppressWarnings("unchecked")
  public static class Builder {
    private final HostAppConfig values = new HostAppConfig();

    public <B extends Builder> B appId(String appId) { values.appId = appId; return (B) this; }
    public <B extends Builder> B appName(String appName) { values.appName = appName; return (B) this; }
    public <B extends Builder> B debug(boolean debug) { values.debug = debug; return (B) this; }
    public <B extends Builder> B hostAppName(String hostAppName) { values.hostAppName = hostAppName; return (B) this; }
    public <B extends Builder> B channel(String channel) { values.channel = channel; return (B) this; }
    public <B extends Builder> B hideFeedbackMenu(boolean hide) { values.hideFeedbackMenu = hide; return (B) this; }
    public <B extends Builder> B hideShareMenu(boolean hide) { values.hideShareMenu = hide; return (B) this; }
    public <B extends Builder> B versionCode(int versionCode) { values.versionCode = versionCode; return (B) this; }
    public <B extends Builder> B versionName(String versionName) { values.versionName = versionName; return (B) this; }
    public <B extends Builder> B deviceId(String deviceId) { values.deviceId = deviceId; return (B) this; }
    public <B extends Builder> B hostAbi(String hostAbi) { values.hostAbi = hostAbi; return (B) this; }
    public <B extends Builder> B fileProviderAuthority(String authority) { values.fileProviderAuthority = authority; return (B) this; }

    public HostAppConfig newConfig() {
      return new HostAppConfig();
    }

    public HostAppConfig build() {
      HostAppConfig config = newConfig();
      config.appId = values.appId;
      config.appName = values.appName;
      config.debug = values.debug;
      config.hostAppName = values.hostAppName;
      config.channel = values.channel;
      config.hideFeedbackMenu = values.hideFeedbackMenu;
      config.hideShareMenu = values.hideShareMenu;
      config.versionCode = values.versionCode;
      config.versionName = values.versionName;
      config.deviceId = values.deviceId;
      config.hostAbi = values.hostAbi;
      config.fileProviderAuthority = values.fileProviderAuthority;
      return config;
    }
  }
}
