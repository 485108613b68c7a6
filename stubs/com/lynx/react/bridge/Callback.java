// Stand-in for the Lynx engine (a host that is not rebuilt): a JS function handed to native code.
package com.lynx.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
