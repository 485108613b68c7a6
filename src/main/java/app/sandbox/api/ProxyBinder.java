/*
 * Implements BaseListener with no overrides; its constructor body is empty and stores neither
 * argument.
 */
package app.sandbox.api;

import app.core.base.HostStub;
import app.sandbox.api.map.core.callback.base.BaseListener;

public class ProxyBinder implements BaseListener {

    public ProxyBinder(EssentialHostDepend depend, HostStub stub) {
    }


}
