package com.norvavex.bronline.game.gui.brsimbanner.model

import android.graphics.Bitmap

/**
 * What the SIM banner screen shows.
 */
data class BrSimBannerUiState(
    val backgroundImage: Bitmap? = null,
    val logoBanner: Bitmap? = null,
    val listCarModel: List<BrSimBannerCarModel> = emptyList(),
    val bannerItem: List<BrSimBannerItem> = emptyList(),
    val bottomLink: String = ""
)
