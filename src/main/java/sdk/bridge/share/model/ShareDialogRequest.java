package sdk.bridge.share.model;

/** A share dialog the runtime asks the host to show. */
public class ShareDialogRequest {
}
