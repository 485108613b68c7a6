/*
 * A single no-argument callback, onLanguageChange, for language-change notices.
 */
package app.sandbox.api;

public interface LanguageListener {
    void onLanguageChange();
}
