/*
 * Adapter for AdCallback whose four callbacks all do nothing, so a subclass overrides only the
 * results it needs.
 */
package com.bytedance.pangolin.game.ad.callback;

import app.core.ad.callback.AdCallback;

public class SimpleAdCallback extends AdCallback {
    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onFailure(int code, String message, Throwable tr) {

    }

    @Override
    public void onContextException() {

    }

    @Override
    public void onNotSupported() {

    }
}
