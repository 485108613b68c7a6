// Stand-in for the Lynx engine (a host that is not rebuilt): a group of Lynx views that share the
// scripts preloaded for them.
package com.lynx.tasm;

public class i_2 {
    public final String name;
    public final String[] preloadScripts;

    private i_2(String name, String[] preloadScripts) {
        this.name = name;
        this.preloadScripts = preloadScripts;
    }

    public static i_2 a(String name, String[] preloadScripts) {
        return new i_2(name, preloadScripts);
    }
}
