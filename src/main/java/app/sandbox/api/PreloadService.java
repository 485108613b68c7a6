package app.sandbox.api;

import androidx.annotation.Nullable;

import com.tt.miniapphost.appbase.listener.MiniAppPreloadListCheckListener;

import app.host.common.entity.PreLoadAppEntity;

import java.util.List;
import java.util.Map;

/**
 * A module of the platform: it opens and preloads the apps of its tech types.
 */
public interface PreloadService {

    /** The tech types this module opens, sorted. */
    String[] getNames();

    /** Opens the app of the schema; null when it can't (the listener hears why). */
    @Nullable
    AppHandle open(String schema, @Nullable ParamMap params, @Nullable StatusListener listener);

    /**
     * Every argument may be null, so implementations must accept a missing list, extra map or
     * callback.
     */
    void preload(@Nullable List<PreLoadAppEntity> loads, @Nullable Map<String, String> extra, @Nullable MiniAppPreloadListCheckListener callback);
}
