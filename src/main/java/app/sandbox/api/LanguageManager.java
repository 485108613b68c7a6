package app.sandbox.api;

/** The host's languages: whether the mini-apps follow the language the user picks in the host. */
public interface LanguageManager extends BaseListener {
    boolean isMultiLanguageEnabled();
}
