// Stand-in for the Lynx engine (a host that is not rebuilt): a view that renders a card's template.
// It runs no JS and lays nothing out: a template here is a JSON object of named texts, each shown
// as a text view of that name. Rendering makes the native modules the builder registered, each
// with its param, and tells the client how the render went.
package com.lynx.tasm;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.g_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LynxView extends LinearLayout {
    private final k_2 builder;
    private final Map<String, Object> modules = new LinkedHashMap<>();
    private LynxViewClient client = new LynxViewClient();
    private g_2 imageInterceptor;
    public final LynxContext lynxContext;
    public String url;

    LynxView(Context context, k_2 builder) {
        super(context);
        setOrientation(VERTICAL);
        this.builder = builder;
        lynxContext = new LynxContext(context);
    }

    public void setClient(LynxViewClient client) {
        this.client = client;
    }

    public void setImageInterceptor(g_2 imageInterceptor) {
        this.imageInterceptor = imageInterceptor;
    }

    public void renderTemplate(byte[] template, String data, String url) {
        this.url = url;
        removeAllViews();
        JSONObject texts;
        try {
            for (Map.Entry<String, Object[]> module : builder.modules.entrySet()) {
                modules.put(module.getKey(), ((Class<?>) module.getValue()[0])
                        .getConstructor(LynxContext.class, Object.class).newInstance(lynxContext, module.getValue()[1]));
            }
            texts = new JSONObject(new String(template, StandardCharsets.UTF_8));
        } catch (JSONException | ReflectiveOperationException e) {
            client.onReceivedError(String.valueOf(e.getMessage()));
            return;
        }
        for (Iterator<String> names = texts.keys(); names.hasNext(); ) {
            String name = names.next();
            TextView view = new TextView(getContext());
            view.setTag(name);
            view.setText(texts.optString(name));
            addView(view);
        }
        client.onLoadSuccess();
    }

    /** The native module made under that name, null before the render. */
    public Object getModule(String name) {
        return modules.get(name);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewByName(String name) {
        return (T) findViewWithTag(name);
    }

    public void destroy() {
        modules.clear();
        removeAllViews();
    }
}
