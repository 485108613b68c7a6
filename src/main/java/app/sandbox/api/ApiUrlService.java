package app.sandbox.api;

/** The platform's URL of the mini-apps' desktop apps (the APKs a shortcut installs). */
public interface ApiUrlService extends BaseListener {
    String getUrl();
}
