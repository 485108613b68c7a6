/*
 * Stand-in for the game engine (a host not rebuilt): the platform module of games (tech type 2).
 * It runs a game as a dialog on the host's activity, titled "小游戏" with the game's app id; the
 * game's button "激励视频" asks the host's game SDK for a rewarded video as a game's ad API would
 * (create, then show once loaded) and shows the ad's states; "退出" closes the game.
 */
package com.tt.miniapphost.game;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.host.common.entity.PreLoadAppEntity;
import app.sandbox.api.AppHandle;
import app.sandbox.api.ParamMap;
import app.sandbox.api.PreloadService;
import app.sandbox.api.StatusListener;
import platform.bdp.core.AppError;

import com.tt.miniapphost.appbase.listener.MiniAppPreloadListCheckListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameEngine implements PreloadService {
    public static final GameEngine instance = new GameEngine();
    /** The games opened, latest last. */
    public final List<Game> games = new CopyOnWriteArrayList<>();

    @Override
    public String[] getNames() {
        return new String[]{"2"};
    }

    /** Games load when they open: nothing is kept ahead. */
    @Override
    public void preload(@Nullable List<PreLoadAppEntity> loads, @Nullable Map<String, String> extra, @Nullable MiniAppPreloadListCheckListener callback) {
    }

    @Override
    public AppHandle open(String schema, @Nullable ParamMap params, @Nullable StatusListener listener) {
        Object activity = params == null ? null : params.get("key_activity");
        if (!(activity instanceof FragmentActivity) || ((Activity) activity).isFinishing()) {
            if (listener != null) {
                listener.onError(new AppError(-2, "no activity to run the game on", null));
            }
            return null;
        }
        Game game = new Game(schema, (FragmentActivity) activity);
        games.add(game);
        game.show();
        return new AppHandle();
    }
}
