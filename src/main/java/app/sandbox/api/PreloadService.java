package app.sandbox.api;

import androidx.annotation.Nullable;

import com.tt.miniapphost.appbase.listener.MiniAppPreloadListCheckListener;

import app.host.common.entity.PreLoadAppEntity;

import java.util.List;
import java.util.Map;

/**
 * Interface for preloading some data.
 */
public interface PreloadService {

    String[] getNames();

    /**
     * Every argument may be null, so implementations must accept a missing list, extra map or
     * callback.
     */
    void preload(@Nullable List<PreLoadAppEntity> loads, @Nullable Map<String, String> extra, @Nullable MiniAppPreloadListCheckListener callback);
}
