package ad.empower;

import java.io.IOException;

import okhttp3.Response;

/**
 * Both methods run on the HTTP client's callback thread, not the UI thread. Exactly one of them is
 * called per request.
 */
public interface AdHttpCallback {
    /**
     * 请求失败
     *
     * @param e
     */
    void onFailure(IOException e);
    /**
     * 收到响应
     *
     * @param response
     */
    void onResponse(Response response);
}
