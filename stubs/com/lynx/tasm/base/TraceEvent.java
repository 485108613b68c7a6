// Stand-in for the Lynx engine (a host that is not rebuilt): its trace sections, as Android's.
package com.lynx.tasm.base;

import android.os.Trace;

public class TraceEvent {
    /** Begins the section of that name. */
    public static void a(String name) {
        Trace.beginSection(name);
    }

    /** Ends the section begun last. */
    public static void b(String name) {
        Trace.endSection();
    }
}
