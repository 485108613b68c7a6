package app.sandbox.api.host.nativelib;

import android.content.Context;

import java.io.File;

/** The directory the plug-in's native libraries are installed to. */
public final class LibPathProvider {
    public static File getLibPath(Context context) {
        return context.getDir("plugin_so", Context.MODE_PRIVATE);
    }
}
