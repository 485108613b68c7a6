package app.sandbox.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The response HttpService gives: status code (0 until one is known, -1 when the request failed),
 * message, headers, the body stream and the exception of a failed request. The body is read once,
 * as bytes or as UTF-8 text.
 */
public class HttpResponse {
    private int statusCode;
    private String message;
    private final Map<String, String> headers = new HashMap<>();
    private InputStream body;
    private byte[] bytes;
    private Throwable exception;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setBody(InputStream body) {
        this.body = body;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    /** The text of the failure, or null for a response that came. */
    public String getError() {
        return exception == null ? null : String.valueOf(exception.getMessage());
    }

    public boolean isSuccess() {
        return isSuccessful();
    }

    public InputStream inputStream() {
        return getStream();
    }

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    /** The body's bytes, or null when there is none; a failed read throws. */
    public byte[] getBytes() {
        if (bytes == null && body != null) {
            try (InputStream in = body) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                bytes = out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return bytes;
    }

    /** The body as a stream, whole (its bytes, once read). */
    public InputStream getStream() {
        byte[] content = getBytes();
        return content == null ? null : new java.io.ByteArrayInputStream(content);
    }

    public String getStringBody() {
        byte[] content = getBytes();
        return content == null ? null : new String(content, StandardCharsets.UTF_8);
    }
}
