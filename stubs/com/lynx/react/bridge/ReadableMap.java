// Stand-in for the Lynx engine (a host that is not rebuilt): a JS object handed to native code.
package com.lynx.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    HashMap<String, Object> toHashMap();
}
