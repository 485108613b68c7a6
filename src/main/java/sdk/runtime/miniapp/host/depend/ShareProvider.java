/*
 * Host hooks for sharing from an activity with a callback told how it ends, for showing a share
 * dialog, and for handing an activity's request code, result code and data back to the host.
 */
package sdk.runtime.miniapp.host.depend;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import sdk.bridge.share.model.ShareDialogRequest;
import sdk.bridge.share.model.ShareRequestBuilder;
import sdk.runtime.miniapp.host.share.ShareCallback;

/** The host's share: a share, its dialog, and the share activity's result. */
public interface ShareProvider {
    boolean share(@NonNull Activity activity, ShareRequestBuilder requestBuilder, ShareCallback callback);

    void showShareDialog(@NonNull Activity activity, ShareDialogRequest request);

    boolean handleActivityShareResult(int requestCode, int resultCode, Intent data);
}
