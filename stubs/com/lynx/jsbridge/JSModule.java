// Stand-in for the Lynx engine (a host that is not rebuilt): a JS-side module that native code
// fires functions on. The stand-in runs no JS; it records each call in its context's log.
package com.lynx.jsbridge;

import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.tasm.behavior.LynxContext;

public class JSModule {
    private final LynxContext context;
    private final String name;

    public JSModule(LynxContext context, String name) {
        this.context = context;
        this.name = name;
    }

    /** Calls the JS function {@code function} of this module with {@code args}. */
    public void a(String function, JavaOnlyArray args) {
        context.firedEvents.add(name + "." + function + args);
    }
}
