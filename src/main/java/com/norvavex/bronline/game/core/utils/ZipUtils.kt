/*
 * Reads single PNG images out of the CDN zip archives kept under the app's files folder.
 */
package com.norvavex.bronline.game.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.norvavex.bronline.game.core.enums.ImageTypePathInCDNEnum
import java.io.File
import java.util.zip.ZipFile

/**
 * Decodes the PNG entry [fileName] of the CDN archive of [imageType]; null when the archive or
 * the entry is missing.
 */
fun getPngBitmapFromZip(context: Context, fileName: String, imageType: ImageTypePathInCDNEnum): Bitmap? {
    val archive = File(context.filesDir, imageType.path)
    // The check stops ZipFile from throwing on a missing archive; the entry stream and the zip are
    // both closed before returning.
    if (!archive.isFile) return null
    return ZipFile(archive).use { zip ->
        zip.getEntry(fileName)?.let { entry ->
            zip.getInputStream(entry).use { BitmapFactory.decodeStream(it) }
        }
    }
}
