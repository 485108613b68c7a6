// Stand-in for the Lynx engine (a host that is not rebuilt): base class of a native module that
// is bound to one Lynx context. Only what this project uses.
package com.lynx.jsbridge;

import com.lynx.tasm.behavior.LynxContext;

public class LynxContextModule {
    protected final LynxContext mLynxContext;

    public LynxContextModule(LynxContext context) {
        mLynxContext = context;
    }
}
