/*
 * Holds the host's root view group together with its activity, which may be null; the root view is
 * expected to be non-null.
 */
package app.sandbox.api;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 描述: 存储Host Activity及Host View
 */
public class HostHolder {
    @NonNull
    public ViewGroup rootView;
    @Nullable
    public Activity activity;

    public HostHolder(@NonNull ViewGroup rootView, @Nullable Activity activity) {
        this.rootView = rootView;
        this.activity = activity;
    }
}
