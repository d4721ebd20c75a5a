package com.norvavex.bronline.game.gui.brsimbanner.model

/** One pager page. */
data class BrSimBannerItem(
    val pagerText: String,
    val prizes: List<BrSimBannerItemForRowStateModel>,
    val expirationDatePrize: List<BrSimBannerItemForRowStateModel>
)
