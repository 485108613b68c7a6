package app.sandbox.api;

/**
 * Gives the host's config and the signed-in account.
 */
public interface Provider {
    ConfigEntity getConfig();

    AccountEntity getAccount();
}
