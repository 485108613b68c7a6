/*
 * Builds HTTP requests as BdpRequest objects and runs them through the HttpService fetched from
 * PluginManager on each call, synchronously through execute or asynchronously through enqueue. The
 * GET helpers set only method, URL and headers. postForm turns a map into an
 * application/x-www-form-urlencoded body, and postJsonAsync sends a JSON object, or "{}" when none
 * is given. Every convenience method ends in execute or enqueue, so the service lookup sits in one
 * place.
 */
package app.sandbox.api;

import android.content.Context;

import androidx.annotation.RestrictTo;

import app.plugin.manager.PluginManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

import kotlin.text.Charsets;

import org.json.JSONObject;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class NetRequestImpl implements BdpAppNetService {
    // Decodes first, then encodes, so input that is already encoded is not encoded twice: "a%20b"
    // and "a b" both become "a+b". An invalid escape such as "100%" makes decoding throw, so the
    // raw text is encoded to "100%25".
    public final String encodeFormComponent(String str) {
        try {
            String decoded;
            try {
                decoded = URLDecoder.decode(str, Charsets.UTF_8.name());
            } catch (IllegalArgumentException e) {
                decoded = str;
            }
            return URLEncoder.encode(decoded, Charsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            PluginManager.getInstance().getService(LogReporter.class).error("BdpAppNetServiceImpl", "encode post k,v error");
            return str;
        }
    }

    @Override
    public HttpResponse postForm(Context context, String str, Map<String, String> map, Map<String, String> map2) {
        String str2;
        BdpRequest bdpRequest = new BdpRequest();
        bdpRequest.setMethod("POST");
        bdpRequest.setUrl(str);
        bdpRequest.setHeaders(map);
        // Put after the caller's headers are set, so it replaces a Content-Type entry with the
        // same key.
        bdpRequest.getHeaders().put("Content-Type", "application/x-www-form-urlencoded");
        if (map2 == null) {
            // A null map gives an empty body, not a missing one.
            str2 = "";
        } else {
            StringBuilder sb = new StringBuilder();
            // Pairs are joined with & and =, in the map's iteration order; {a="x y", b="1"} gives
            // "a=x+y&b=1".
            for (Map.Entry next : map2.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(encodeFormComponent((String) next.getKey()));
                sb.append('=');
                sb.append(encodeFormComponent((String) next.getValue()));
            }
            str2 = sb.toString();
        }
        // getBytes uses the default charset, but URL-encoded text is plain ASCII, so the bytes are
        // the same under any common charset.
        bdpRequest.setBody(str2.getBytes());
        return execute(context, bdpRequest);
    }

    @Override
    public HttpResponse get(Context context, String str, Map<String, String> map) {
        BdpRequest bdpRequest = new BdpRequest();
        bdpRequest.setMethod("GET");
        bdpRequest.setUrl(str);
        bdpRequest.setHeaders(map);
        return execute(context, bdpRequest);
    }

    @Override
    public void enqueue(Context context, BdpRequest bdpRequest, ResponseCallback callback) {
        PluginManager.getInstance().getService(HttpService.class).requestAsync(context, bdpRequest, callback);
    }

    @Override
    public HttpResponse execute(Context context, BdpRequest bdpRequest) {
        return PluginManager.getInstance().getService(HttpService.class).request(context, bdpRequest);
    }

    @Override
    public void postJsonAsync(Context context, String str, Map<String, String> map, JSONObject jSONObject, ResponseCallback callback) {
        BdpRequest bdpRequest = new BdpRequest();
        bdpRequest.setMethod("POST");
        bdpRequest.setUrl(str);
        bdpRequest.setHeaders(map);
        if (jSONObject == null) {
            // A null JSON object is sent as the body "{}".
            bdpRequest.setBody(new JSONObject().toString().getBytes());
        } else {
            bdpRequest.setBody(jSONObject.toString().getBytes());
        }
        enqueue(context, bdpRequest, callback);
    }

    @Override
    public void getAsync(Context context, String str, Map<String, String> map, ResponseCallback callback) {
        BdpRequest bdpRequest = new BdpRequest();
        bdpRequest.setMethod("GET");
        bdpRequest.setUrl(str);
        bdpRequest.setHeaders(map);
        enqueue(context, bdpRequest, callback);
    }
}
