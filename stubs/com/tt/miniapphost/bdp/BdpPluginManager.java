/* Stand-in for the mini-app platform's module list (part of the game engine host, not rebuilt): the game engine stand-in, and the modules the host adds. */
package com.tt.miniapphost.bdp;

import app.sandbox.api.PreloadService;

import com.tt.miniapphost.game.GameEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BdpPluginManager {
    private static final List<PreloadService> apps = new CopyOnWriteArrayList<>(new PreloadService[]{GameEngine.instance});

    public static List<PreloadService> getBdpApps() {
        return apps;
    }
}
