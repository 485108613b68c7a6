package app.sandbox.api;

/**
 * How a player engine's surface is set up (PlayerEngine.configure); no engine here reads it.
 */
public class SurfaceConfig {
}
