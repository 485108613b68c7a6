package app.sandbox.api;

import android.content.Context;

/**
 * The HTTP stack of the runtime, a host service (OkHttpNetworkImpl): a request sent at once, or
 * on an IO thread with its response handed to the callback.
 */
public interface HttpService extends BaseListener {
    HttpResponse request(Context context, BdpRequest request);

    void requestAsync(Context context, BdpRequest request, ResponseCallback callback);
}
