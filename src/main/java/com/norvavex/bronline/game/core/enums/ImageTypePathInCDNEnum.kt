/*
 * Maps each CDN image type to its archive path relative to filesDir.
 */
package com.norvavex.bronline.game.core.enums

/**
 * The archive, under the app's files folder, that holds the CDN images of each type.
 */
enum class ImageTypePathInCDNEnum(val path: String) {
    IMAGE("cdn/images.zip"),
    BACKGROUND("cdn/backgrounds.zip")
}
