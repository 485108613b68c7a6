/*
 * Supplies no config and no account; both getters return null.
 */
package app.sandbox.api;

/**
 * Null Provider
 */
public class NullProvider implements Provider {

    @Override
    public ConfigEntity getConfig() {
        return null;
    }

    @Override
    public AccountEntity getAccount() {
        return null;
    }
}
