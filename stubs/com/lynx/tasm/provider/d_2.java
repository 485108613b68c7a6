// Stand-in for the Lynx engine (a host that is not rebuilt): a resource response: status code, headers and body.
package com.lynx.tasm.provider;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class d_2 {
    public int statusCode;
    public Map<String, List<String>> headers;
    public InputStream body;

    public void a(int statusCode) {
        this.statusCode = statusCode;
    }

    public void a(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public void a(InputStream body) {
        this.body = body;
    }
}
