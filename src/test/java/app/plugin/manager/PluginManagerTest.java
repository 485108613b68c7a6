/*
 * One test walks a fresh PluginManager through its lookups, using the private Lookup type, which
 * has no default, to see first the fallback and then an explicit put take effect.
 */
package app.plugin.manager;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.sandbox.api.ApiAsyncService;
import app.sandbox.api.BaseListener;
import app.sandbox.api.ThreadDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Where PluginManager finds a service: what was put, then the defaults, then the fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    @Test
    public void aServiceComesFromWhatWasPutThenTheDefaultsThenTheFallback() {
        PluginManager plugins = new PluginManager();
        ApiAsyncService byDefault = plugins.getService(ApiAsyncService.class);
        assertTrue(byDefault instanceof ThreadDispatcher);
        // The default is kept, so a second lookup gives the same instance.
        assertSame(byDefault, plugins.getService(ApiAsyncService.class));
        // Lookup has no default and no fallback is set yet, so the lookup gives null.
        assertNull(plugins.getService(Lookup.class));

        Lookup fallback = new Lookup();
        plugins.setFallbackProvider(new ServiceLookup() {
            @Override
            public <T extends BaseListener> T getService(Class<T> c) {
                // The fallback answers only for Lookup and gives null for any other type.
                return c == Lookup.class ? c.cast(fallback) : null;
            }
        });
        assertSame(fallback, plugins.getService(Lookup.class));
        Lookup put = new Lookup();
        plugins.putService(Lookup.class, put);
        // A service that was put wins over the fallback.
        assertSame(put, plugins.getService(Lookup.class));
    }

    private static final class Lookup implements BaseListener {
    }
}
