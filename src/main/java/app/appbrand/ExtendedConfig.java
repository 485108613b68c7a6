/*
 * Carries the host's providers for the mini-app runtime on top of the HostAppConfig fields: a game
 * engine and image, AppLog, device-info, share and game-ad providers. Builder collects them and
 * lets the inherited build fill the base fields, with newConfig making that object an
 * ExtendedConfig. It then copies the six providers onto the config with the static setters. Field
 * names do not match their types: network holds the AppLogListener, storage the ShareProvider,
 * navigator the GameAdProvider and media the ImageProvider.
 */
package app.appbrand;

import sdk.runtime.miniapp.host.depend.AppLogListener;
import sdk.runtime.miniapp.host.depend.DeviceInfoProvider;
import app.platform.core.appbrand.provider.GameEngine;
import sdk.runtime.miniapp.host.depend.ImageProvider;
import sdk.runtime.miniapp.host.depend.GameAdProvider;
import sdk.runtime.miniapp.host.depend.ShareProvider;

/**
 * 宿主APP配置类
 *
 */
public class ExtendedConfig extends HostAppConfig {

  public GameEngine gameEngine;

  public ImageProvider media;

  public AppLogListener network;

  /**
   * Read by AppbrandManager.resolveDeviceId as the fallback source of the device id when deviceId
   * is empty. When this is null there is no fallback and the id resolves to "".
   */
  public DeviceInfoProvider device;

  public ShareProvider storage;

  public GameAdProvider navigator;

  public ExtendedConfig() {

  }

  public GameEngine getGameEngine() {
    return this.gameEngine;
  }

  public ImageProvider getMedia() {
    return this.media;
  }

  public AppLogListener getNetwork() {
    return this.network;
  }

  /** The host's AppLog listener, which the SDK keeps in the network slot. */
  public AppLogListener getAppLogListener() {
    return this.network;
  }

  public DeviceInfoProvider getDevice() {
    return this.device;
  }

  public ShareProvider getStorage() {
    return this.storage;
  }

  public GameAdProvider getNavigator() {
    return this.navigator;
  }

  /**
   * The static setters write the field and return the value passed in, not the config.
   * Builder.build uses them to copy its own fields across.
   */
  public static DeviceInfoProvider setDevice(ExtendedConfig config, DeviceInfoProvider device) {
    config.device = device;
    return device;
  }

  public static AppLogListener setNetwork(ExtendedConfig config, AppLogListener network) {
    config.network = network;
    return network;
  }

  public static ImageProvider setMedia(ExtendedConfig config, ImageProvider media) {
    config.media = media;
    return media;
  }

  public static GameEngine setGameEngine(ExtendedConfig config, GameEngine gameEngine) {
    config.gameEngine = gameEngine;
    return gameEngine;
  }

  public static ShareProvider setStorage(ExtendedConfig config, ShareProvider storage) {
    config.storage = storage;
    return storage;
  }

  public static GameAdProvider setNavigator(ExtendedConfig config, GameAdProvider navigator) {
    config.navigator = navigator;
    return navigator;
  }

  /**
   * 构建者模式
   */
  public static final class Builder extends HostAppConfig.Builder {

    public GameEngine gameEngine;

    public ImageProvider media;

    public AppLogListener network;

    public DeviceInfoProvider device;

    public ShareProvider storage;

    public GameAdProvider navigator;

    /**
     * Supplies the object the inherited build fills, which is why the cast to ExtendedConfig in
     * build below holds.
     */
    @Override
    public HostAppConfig newConfig() {
      return new ExtendedConfig();
    }

    public Builder setDevice(DeviceInfoProvider device) {
      this.device = device;
      return this;
    }

    public Builder setNetwork(AppLogListener network) {
      this.network = network;
      return this;
    }

    public Builder setMedia(ImageProvider media) {
      this.media = media;
      return this;
    }

    public Builder setGameEngine(GameEngine gameEngine) {
      this.gameEngine = gameEngine;
      return this;
    }

    public Builder setStorage(ShareProvider storage) {
      this.storage = storage;
      return this;
    }

    public Builder setNavigator(GameAdProvider navigator) {
      this.navigator = navigator;
      return this;
    }

    @Override
    public ExtendedConfig build() {
      // The inherited build fills the base fields first. Providers never set on this builder are
      // copied onto the config as null.
      ExtendedConfig config = (ExtendedConfig) super.build();
      ExtendedConfig.setGameEngine(config, this.gameEngine);
      ExtendedConfig.setStorage(config, this.storage);
      ExtendedConfig.setNavigator(config, this.navigator);
      ExtendedConfig.setNetwork(config, this.network);
      ExtendedConfig.setMedia(config, this.media);
      ExtendedConfig.setDevice(config, this.device);
      return config;
    }
  }
}
