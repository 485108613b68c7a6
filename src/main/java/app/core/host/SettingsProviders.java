package app.core.host;

import app.core.host.settings.SettingsProvider;

/** The runtime's settings provider. */
public final class SettingsProviders {
    private static final SettingsProvider provider = new SettingsProviderImpl();

    private SettingsProviders() {
    }

    public static SettingsProvider get() {
        return provider;
    }
}
