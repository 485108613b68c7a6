package com.hh.wallpaper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new Application for each test in one JVM; this one (found by its name)
 * first clears what a new process would not have: MyApplication's statics, the event bus, the ad
 * SDK's state.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"mInstance", "userInfo", "userId", "loginBean"}) {
                clear(MyApplication.class, name);
            }
            clear(EventBus.class, "defaultInstance");
            clear(GMMediationAdSdk.class, "configLoaded");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, field.getType() == boolean.class ? (Object) false : null);
    }
}
