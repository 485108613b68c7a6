package app.platform.core;

import android.content.Context;

import app.appbrand.AppbrandManager;
import app.sandbox.api.ActivityProvider;

/** The host application, as the runtime reaches it. */
public class ActivityProviderImpl implements ActivityProvider {
    @Override
    public void attach() {
    }

    @Override
    public Context getContext() {
        return AppbrandManager.getInstance().getApplication();
    }
}
