/*
 * Two-outcome callback without payload: it reports either onSuccess or onFailure.
 */
package app.map.callback;

/**
 * 回调结果监听器（返回成功或失败）
 */
public interface ResultListener {
  void onSuccess();

  void onFailure();
}
