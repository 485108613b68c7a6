package app.sandbox.api;

/** The host's URL of the shortcut tutorial page: the default one, and the format of one a language. */
public interface UrlConfigService extends BaseListener {
    String getDefaultUrl();

    /** %s is the language's code. */
    String getLocalizedUrlFormat();
}
