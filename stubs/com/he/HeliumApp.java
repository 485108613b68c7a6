// Stand-in for the Helium game engine (an engine that is not rebuilt): the canvas engine of a
// game, made for the application it runs in; it renders nothing.
package com.he;

import android.content.Context;

public class HeliumApp {
    private final Context context;

    public HeliumApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
