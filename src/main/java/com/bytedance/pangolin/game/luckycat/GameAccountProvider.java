package com.bytedance.pangolin.game.luckycat;

import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;

import app.platform.core.appbrand.provider.GameEngine;

/** The host's login, handed to the game runtime's config. */
public class GameAccountProvider implements GameEngine {
    public final AbsLoginService loginService;

    public GameAccountProvider(AbsLoginService loginService) {
        this.loginService = loginService;
    }
}
