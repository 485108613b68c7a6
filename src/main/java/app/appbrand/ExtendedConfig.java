package app.appbrand;

import app.platform.core.appbrand.provider.AppLogListener;
import app.platform.core.appbrand.provider.Device;
import app.platform.core.appbrand.provider.GameEngine;
import app.platform.core.appbrand.provider.Media;
import app.platform.core.appbrand.provider.Navigator;
import app.platform.core.appbrand.provider.Storage;

/**
 * 宿主APP配置类
 *
 */
public class ExtendedConfig extends HostAppConfig {

  public GameEngine gameEngine;

  public Media media;

  public AppLogListener network;

  public Device device;

  public Storage storage;

  public Navigator navigator;

  public ExtendedConfig() {

  }

  public GameEngine getGameEngine() {
    return this.gameEngine;
  }

  public Media getMedia() {
    return this.media;
  }

  public AppLogListener getNetwork() {
    return this.network;
  }

  public Device getDevice() {
    return this.device;
  }

  public Storage getStorage() {
    return this.storage;
  }

  public Navigator getNavigator() {
    return this.navigator;
  }

  /**
   * These static setters assign the field and return the assigned value.
   */
  public static Device setDevice(ExtendedConfig config, Device device) {
    config.device = device;
    return device;
  }

  public static AppLogListener setNetwork(ExtendedConfig config, AppLogListener network) {
    config.network = network;
    return network;
  }

  public static Media setMedia(ExtendedConfig config, Media media) {
    config.media = media;
    return media;
  }

  public static GameEngine setGameEngine(ExtendedConfig config, GameEngine gameEngine) {
    config.gameEngine = gameEngine;
    return gameEngine;
  }

  public static Storage setStorage(ExtendedConfig config, Storage storage) {
    config.storage = storage;
    return storage;
  }

  public static Navigator setNavigator(ExtendedConfig config, Navigator navigator) {
    config.navigator = navigator;
    return navigator;
  }

  /**
   * 构建者模式
   */
  public static final class Builder extends HostAppConfig.Builder {

    public GameEngine gameEngine;

    public Media media;

    public AppLogListener network;

    public Device device;

    public Storage storage;

    public Navigator navigator;

    /**
     * Must return an ExtendedConfig, because build() below casts the result of super.build() to
     * it.
     */
    @Override
    public HostAppConfig newConfig() {
      return new ExtendedConfig();
    }

    public Builder setDevice(Device device) {
      this.device = device;
      return this;
    }

    public Builder setNetwork(AppLogListener network) {
      this.network = network;
      return this;
    }

    public Builder setMedia(Media media) {
      this.media = media;
      return this;
    }

    public Builder setGameEngine(GameEngine gameEngine) {
      this.gameEngine = gameEngine;
      return this;
    }

    public Builder setStorage(Storage storage) {
      this.storage = storage;
      return this;
    }

    public Builder setNavigator(Navigator navigator) {
      this.navigator = navigator;
      return this;
    }

    /**
     * Copies all six extra fields every time. A field never set on the builder overwrites the
     * config with null.
     */
    @Override
    public ExtendedConfig build() {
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
