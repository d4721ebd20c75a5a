package com.norvavex.bronline.game.gui.brsimbanner.model

import androidx.compose.ui.text.AnnotatedString

/**
 * One prize row: its colour and drawable are resource ids; a row sets one of the two sizes.
 */
data class BrSimBannerItemForRowStateModel(
    val text: AnnotatedString,
    val prizeColor: Int,
    val prizeImageId: Int,
    val prizeRatioAspect: Float = 1f,
    val prizeFillFraction: Float = 1f
)
