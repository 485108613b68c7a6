package app.sandbox.api;

/**
 * Gives the host's config and the signed-in account.
 */
public interface Provider extends BaseListener {
    ConfigEntity getConfig();

    AccountEntity getAccount();
}
