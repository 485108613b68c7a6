package app.map.callback;

/**
 * 回调基类
 *
 */
public interface BaseListener {
}
