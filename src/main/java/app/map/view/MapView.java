/*
 * Contract for an embedded map. The host forwards its lifecycle calls and builds the view with
 * createView. It then drives the map by moving the camera, setting zoom, fitting bounds, adding
 * overlays and passing in location updates. Listener and AnimationCallback are empty marker
 * interfaces here.
 */
package app.map.view;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

/**
 * 地图组件类
 *
 */
public interface MapView {

  /**
   * 组件生命周期监听，在使用时，要替换为业务所在的生命周期
   * CHECKSTYLE:OFF
   */
  void onCreate(Bundle savedInstanceState);
  void onStart();
  void onResume();
  void onPause();
  void onStop();
  void onDestroy();
  void onLowMemory();
  void onSaveInstanceState(Bundle outState);
  // CHECKSTYLE:ON

  View createView(Activity activity);

  boolean isReady();

  void moveCamera(LatLng latLng);

  void setZoom(double zoom);

  /**
   * The box to show is given by its southwest and northeast corners.
   */
  void fitBounds(LatLng southwest, LatLng northeast, AnimationCallback callback);

  void addOverlay(MapOverlay overlay);

  void onLocationChanged(Location location);

  /**
   * 地图基本操作的监听
   */
  interface Listener {
  }

  /**
   * 地图动画的监听
   */
  interface AnimationCallback {
  }

  void setListener(Listener listener);
}
