/*
 * Process-wide registry mapping service interface classes to factories, each of which holds one
 * instance built with the registry. getService looks a class up by exact key and casts the
 * factory's object to the requested type, so each registered type always yields the same object.
 * An unregistered class is logged and yields null.
 */
package app.sandbox.api;

import androidx.annotation.NonNull;

import app.lib.runtime.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ServiceProvider {

    /**
     * Filled once in the constructor; the shown code never adds or removes entries after that.
     */
    public Map<Class, ServiceFactory> serviceFactories;

    public static ServiceProvider getInstance() {
        return ProviderHolder.instance;
    }

    public ServiceProvider() {
        serviceFactories = new HashMap<>();
        // Each service object is created along with its factory, that is, when the registry is
        // first built through the holder class, not on first request.
        serviceFactories.put(CoreService.class, new ServiceFactory() {
            public DefaultHandler service = new DefaultHandler();

            @NonNull
            @Override
            public ServiceMarker2 create() {
                return service;
            }
        });
        serviceFactories.put(BasicService.class, new ServiceFactory() {

            public BasicService service = new BasicService();

            @NonNull
            @Override
            public ServiceMarker2 create() {
                return service;
            }
        });
        serviceFactories.put(CommonService.class, new ServiceFactory() {

            public CommonService service = new CommonService();

            @NonNull
            @Override
            public ServiceMarker2 create() {
                return service;
            }
        });

        serviceFactories.put(AppIdentityProvider.class, new ServiceFactory() {

            public AppIdentityProvider service = new AppIdentityProviderImpl();

            @NonNull
            @Override
            public ServiceMarker2 create() {
                return service;
            }
        });
        serviceFactories.put(ExtensionService.class, new ServiceFactory() {
            public ExtensionService service = new ExtensionServiceImpl();

            @NonNull
            @Override
            public ServiceMarker2 create() {
                return service;
            }
        });
    }

    @NonNull
    public <T extends ServiceMarker2> T getService(Class<T> type) {
        ServiceFactory serviceFactory = serviceFactories.get(type);
        if (serviceFactory == null) {
            LogUtils.log("ServiceProvider", type + "No corresponding implementation class");
            return null;
        }
        // Unchecked cast; a factory whose object does not match its key fails only later, where
        // the caller uses the result.
        return (T) serviceFactory.create();
    }

    public static class ProviderHolder {

        public static ServiceProvider instance = new ServiceProvider();
    }

    public interface ServiceFactory {
        @NonNull
        ServiceMarker2 create();
    }
}
