/*
 * Implements Handler without declaring any members of its own.
 */
package app.sandbox.api;

public class DefaultHandler implements Handler {
}
