package app.map.view;

/**
 * 地图覆盖物
 */
public class MapOverlay {
}
