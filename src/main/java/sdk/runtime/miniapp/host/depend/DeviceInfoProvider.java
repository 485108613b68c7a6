package sdk.runtime.miniapp.host.depend;

/** The host's device id, asked when the config has none. */
public interface DeviceInfoProvider {
    String getDeviceId();
}
