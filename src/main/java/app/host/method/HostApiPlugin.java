/*
 * Marker interface on BaseListener with no methods of its own; AppbrandManager binds a
 * NoopTrackerImpl to it.
 */
package app.host.method;

import app.sandbox.api.BaseListener;

public interface HostApiPlugin extends BaseListener {

}
