package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

// State codes: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  private static final ActivityTracker instance = new ActivityTracker();

  /** The activity the host noted on top: the one a payment shows on. */
  private WeakReference<Activity> topActivity;

  public static ActivityTracker getInstance() {
    return instance;
  }

  public void setTopActivity(Activity activity) {
    topActivity = new WeakReference<>(activity);
  }

  /** Forgets the activity noted: a host method about to run may show its own. */
  public void reset() {
    topActivity = null;
  }

  public void prepare() {
    reset();
  }

  /**
   * Every callback records the new state code in ActivityRegistry. Only destroy, pause and resume
   * also notify window hosts.
   */
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    ActivityRegistry.getActivityStates().put(activity, 1);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // The state is written before hosts are notified, so a host that reads the map during
    // onDestroy already sees 6.
    ActivityRegistry.getActivityStates().put(activity, 6);
    ActivityRegistry.onDestroyed(activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    ActivityRegistry.getActivityStates().put(activity, 4);
    ActivityRegistry.onPaused(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    ActivityRegistry.getActivityStates().put(activity, 3);
    ActivityRegistry.onResumed(activity);
  }

  /**
   * Saving instance state leaves the recorded state unchanged.
   */
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle sourceBundle) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    ActivityRegistry.getActivityStates().put(activity, 2);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    ActivityRegistry.getActivityStates().put(activity, 5);
  }
}
