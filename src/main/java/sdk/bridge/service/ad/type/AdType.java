package sdk.bridge.service.ad.type;

/** The ad kinds a host may support: a rewarded video in a game or in a mini-app. */
public enum AdType {
    GAME_EXCITING_VIDEO, APP_EXCITING_VIDEO
}
