package app.sandbox.api;

/**
 * The signed-in account that a Provider gives.
 */
public class AccountEntity {
}
