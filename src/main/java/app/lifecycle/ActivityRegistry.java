/*
 * Routes activity lifecycle callbacks to ActivityWindowHost listeners that belong to the same
 * activity. The static block registers an ActivityTracker with the application from
 * ActivityProvider. That tracker records state codes in activityStates and calls onDestroyed,
 * onPaused and onResumed here. Each dispatch walks the weakly held listener list under its lock,
 * drops null or collected entries, and acts only on hosts whose getActivity is the source
 * activity.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.MainThread;

import app.plugin.manager.PluginManager;
import app.sandbox.api.ActivityProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public class ActivityRegistry {

  /**
   * Weak references keep the list from holding hosts alive; the synchronized(listeners) blocks
   * below guard each walk over it.
   */
  public static List<WeakReference<ActivityWindowHost>> listeners;
  /**
   * Weakly keyed by activity, holding the state codes ActivityTracker writes (1 created through 6
   * destroyed).
   */
  public static WeakHashMap<Activity, Integer> activityStates;

  static {
    ActivityTracker tracker = new ActivityTracker();
    PluginManager.getInstance().getService(ActivityProvider.class)
      .getApplication()
      .registerActivityLifecycleCallbacks(tracker);

    listeners = Collections.synchronizedList(new ArrayList<WeakReference<ActivityWindowHost>>());
    activityStates = new WeakHashMap<>();
  }

  public static WeakHashMap getActivityStates() {
    return activityStates;
  }

  public static void onDestroyed(Activity source) {
    dispatchDestroy(source);
  }

  public static void onPaused(Activity source) {
    dispatchPause(source);
  }

  public static void onResumed(Activity source) {
    dispatchResume(source);
  }

  public static void dispatchDestroy(Activity source) {
    // A synchronizedList does not lock its iterators, so the walk holds the list's own lock, and
    // removing through the iterator avoids ConcurrentModificationException.
    synchronized (listeners) {
      final Iterator<WeakReference<ActivityWindowHost>> iterator = listeners.iterator();
      while (iterator.hasNext()) {
        WeakReference<ActivityWindowHost> ref = iterator.next();
        // Null slots and cleared references are pruned during every kind of dispatch, not only on
        // destroy.
        if (ref == null) {
          iterator.remove();
          continue;
        }
        ActivityWindowHost listener = ref.get();
        if (listener == null) {
          iterator.remove();
          continue;
        }
        // Identity comparison: only hosts attached to this exact activity instance are affected.
        if (listener.getActivity() != source) {
          continue;
        }

        // The entry is removed after onDestroy returns, so the host gets no later pause, resume or
        // result calls.
        listener.onDestroy();
        iterator.remove();
      }
    }
  }

  public static void dispatchPause(Activity source) {
    synchronized (listeners) {
      final Iterator<WeakReference<ActivityWindowHost>> iterator = listeners.iterator();
      while (iterator.hasNext()) {
        WeakReference<ActivityWindowHost> ref = iterator.next();
        if (ref == null) {
          iterator.remove();
          continue;
        }
        ActivityWindowHost listener = ref.get();
        if (listener == null) {
          iterator.remove();
          continue;
        }
        if (listener.getActivity() != source) {
          continue;
        }

        // Unlike destroy, pause keeps the entry so that a later resume can show the host again.
        listener.hide();

      }
    }
  }

  public static void dispatchResume(Activity source) {
    synchronized (listeners) {
      final Iterator<WeakReference<ActivityWindowHost>> iterator = listeners.iterator();
      while (iterator.hasNext()) {
        WeakReference<ActivityWindowHost> ref = iterator.next();
        if (ref == null) {
          iterator.remove();
          continue;
        }
        ActivityWindowHost listener = ref.get();
        if (listener == null) {
          iterator.remove();
          continue;
        }
        if (listener.getActivity() != source) {
          continue;
        }

        listener.show();
      }
    }
  }

  /**
   * Forwards requestCode, resultCode and data unchanged to every matching host; the entries stay
   * registered.
   */
  @MainThread
  public static void dispatchActivityResult(Activity source, int requestCode, int resultCode, Intent data) {
    synchronized (listeners) {
      final Iterator<WeakReference<ActivityWindowHost>> iterator = listeners.iterator();
      while (iterator.hasNext()) {
        WeakReference<ActivityWindowHost> ref = iterator.next();
        if (ref == null) {
          iterator.remove();
          continue;
        }
        ActivityWindowHost listener = ref.get();
        if (listener == null) {
          iterator.remove();
          continue;
        }
        if (listener.getActivity() != source) {
          continue;
        }

        listener.onActivityResult(requestCode, resultCode, data);


      }
    }
  }
}
