package app.host.common.entity;

/**
 * A mini-app to preload (PreloadService.preload).
 */
public class PreLoadAppEntity {
}
