// Stand-in for the Lynx engine (a host that is not rebuilt): a JS array handed to native code.
package com.lynx.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    ArrayList<Object> toArrayList();
}
