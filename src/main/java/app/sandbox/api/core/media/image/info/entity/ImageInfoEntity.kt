package app.sandbox.api.core.media.image.info.entity

/**
 * What getImageInfo reports of an image: its size in pixels, its type (jpeg, png, ...) and its
 * orientation (up, down, left, right, or one of them -mirrored).
 */
class ImageInfoEntity(val width: Int, val height: Int, val type: String, val orientation: String)
