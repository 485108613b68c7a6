/*
 * Type of the handlers in HostMethodManager's map. Callback2 receives the results of callAsync2.
 */
package app.host.method;

import androidx.annotation.NonNull;

public class ResultCallbacks {
  public interface Callback2 {
    void onResult(@NonNull ApiResult result);
  }
}
