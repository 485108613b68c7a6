/*
 * Single-method callback that receives an int progress value through onProgress.
 */
package app.map.callback;

/**
 * 进度监听器
 */
public interface ProgressListener {
  void onProgress(int progress);
}
