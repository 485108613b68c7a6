package app.platform.core.appbrand.provider;

/** The host's account as the game runtime holds it in its config. */
public interface GameEngine {
}
