/*
 * One car slide: a picture that may be null, and its styled caption.
 */
package com.norvavex.bronline.game.gui.brsimbanner.model

import android.graphics.Bitmap
import androidx.compose.ui.text.AnnotatedString

data class BrSimBannerCarModel(
    val picture: Bitmap?,
    val caption: AnnotatedString
)
