// Stand-in for the Lynx engine (a host that is not rebuilt): a resource request of the engine: its body,
// headers, method and URL.
package com.lynx.tasm.provider;

import java.util.Map;

public class c_2 {
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final String body;

    public c_2(String url, String method, Map<String, String> headers, String body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    public String a() {
        return body;
    }

    public Map<String, String> b() {
        return headers;
    }

    public String c() {
        return method;
    }

    public String d() {
        return url;
    }
}
