package sdk.runtime.miniapp.host.share;

/** Hears how a share the runtime asked the host for ends. */
public interface ShareCallback {
}
