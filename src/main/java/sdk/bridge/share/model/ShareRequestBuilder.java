package sdk.bridge.share.model;

/** A share the runtime asks the host for. */
public class ShareRequestBuilder {
}
