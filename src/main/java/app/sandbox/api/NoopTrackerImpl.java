/*
 * Implements HostApiPlugin with an empty body, declaring no members of its own.
 */
package app.sandbox.api;

import app.host.method.HostApiPlugin;

public class NoopTrackerImpl implements HostApiPlugin {
}
