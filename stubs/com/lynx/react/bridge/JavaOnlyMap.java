// Stand-in for the Lynx engine (a host that is not rebuilt): a JS object built on the Java side.
package com.lynx.react.bridge;

import java.util.HashMap;

public class JavaOnlyMap extends HashMap<String, Object> implements ReadableMap {
    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(this);
    }
}
