package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// State codes: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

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
