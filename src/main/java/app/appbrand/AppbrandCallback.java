package app.appbrand;

/** The host's side of the runtime that AppbrandManager starts. */
public class AppbrandCallback {
}
