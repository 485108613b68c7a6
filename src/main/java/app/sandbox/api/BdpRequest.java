package app.sandbox.api;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request as HttpService sends it: method (GET unless set), url, headers, body and the
 * read and write timeouts in milliseconds.
 */
public class BdpRequest {
    private String method = "GET";
    private String url;
    private Map<String, String> headers = new HashMap<>();
    private byte[] body;
    private long readTimeout = 60000;
    private long writeTimeout = 60000;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** A copy of the given headers that the request may change; none for null. */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers == null ? new HashMap<>() : new HashMap<>(headers);
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }
}
