/*
 * Mutable latitude and longitude pair that MapView takes for camera moves and bounds.
 */
package app.map.view;

/**
 * 位置信息实体类
 */
public class LatLng {

  /**
   * 纬度
   */
  public double latitude;

  /**
   * 经度
   */
  public double longitude;

  public LatLng(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }
}
