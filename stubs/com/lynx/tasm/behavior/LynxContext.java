// Stand-in for the Lynx engine (a host that is not rebuilt): the context of one Lynx view, an
// Android context that also hands out the view's JS modules. The stand-in keeps the calls fired on
// those modules in firedEvents, so a caller playing the engine can show what JS would receive.
package com.lynx.tasm.behavior;

import android.content.Context;

import com.lynx.jsbridge.JSModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LynxContext extends k_2 {
    public final List<String> firedEvents = new CopyOnWriteArrayList<>();

    public LynxContext(Context base) {
        super(base);
    }

    /** The JS module of that name. */
    public JSModule c(String moduleName) {
        return new JSModule(this, moduleName);
    }
}
