package app.sandbox.api;

/**
 * 所有服务的标记接口
 */
public interface ServiceMarker2 {
}
