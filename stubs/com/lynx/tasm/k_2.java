// Stand-in for the Lynx engine (a host that is not rebuilt): the builder of a Lynx view. It keeps
// the native modules (name, class, the param each is made with), the UI behaviors and the group
// of preloaded scripts that the view's template is to run with.
package com.lynx.tasm;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class k_2 {
    final Map<String, Object[]> modules = new LinkedHashMap<>();
    final List<Object> behaviors = new ArrayList<>();
    i_2 group;

    /** Registers the native module {@code name}: made from {@code moduleClass} with {@code param}. */
    public k_2 a(String name, Class<?> moduleClass, Object param) {
        modules.put(name, new Object[]{moduleClass, param});
        return this;
    }

    public k_2 a(List<?> behaviors) {
        this.behaviors.addAll(behaviors);
        return this;
    }

    public k_2 a(i_2 group) {
        this.group = group;
        return this;
    }

    public LynxView build(Context context) {
        return new LynxView(context, this);
    }
}
