package com.bytedance.pangrowthsdk.luckycat.api.basic;

/** The host's login, which PangrowthGameSDK.init requires and hands to the game's account provider. */
public abstract class AbsLoginService {
}
