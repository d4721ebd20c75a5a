/*
 * Builds every piece of the SIM banner state in one pass and publishes it with a single state
 * update. Only the bottom link comes from the JSON. Each of the five cars pairs a PNG from the
 * images archive with an HTML caption formatted from a string resource and a site or store
 * argument. Each of the two pager pages gets a main prize list and an expiration prize list, with
 * fixed colours, drawables and sizes. A bitmap whose archive or entry is missing stays null, and
 * its caption or text is still built. The zip reads and decodes run in the calling coroutine,
 * because none of the calls here switch threads.
 */
package com.norvavex.bronline.game.gui.brsimbanner

import com.norvavex.bronline.R
import com.norvavex.bronline.game.core.enums.ImageTypePathInCDNEnum
import com.norvavex.bronline.game.core.extension.htmlTextToAnnotatedString
import com.norvavex.bronline.game.core.utils.getPngBitmapFromZip
import com.norvavex.bronline.game.core.utils.buildTypeMerge
import com.norvavex.bronline.game.gui.brsimbanner.model.BrSimBannerCarModel
import com.norvavex.bronline.game.gui.brsimbanner.model.BrSimBannerItem
import com.norvavex.bronline.game.gui.brsimbanner.model.BrSimBannerItemForRowStateModel

import kotlinx.coroutines.flow.update

import org.json.JSONObject

/**
 * Fills the banner state from the JSON. Only the key "l" is read from it; the cars, images and
 * prizes come from string resources and bundled PNGs.
 */
@Suppress("MagicNumber")
suspend fun BrSimBannerViewModel.initJsonObject(json: JSONObject) {
    // optString yields an empty string when "l" is absent, so bottomLink is never null.
    val bottomLink = json.optString("l")

    // The order of these adds is the order of listCarModel in the state.
    val carsModel = mutableListOf<BrSimBannerCarModel>().apply {
        // buildTypeMerge chooses between the site and store strings and may return null; orEmpty
        // then passes an empty argument, so the format string is still filled.
        add(
            BrSimBannerCarModel(
                getPngBitmapFromZip(
                    context = application,
                    fileName = "img_tele2_camaro.png",
                    imageType = ImageTypePathInCDNEnum.IMAGE
                ),
                htmlTextToAnnotatedString(
                    stringResources.getString(
                        R.string.br_sim_banner_car_5,
                        buildTypeMerge(
                            stringResources.getString(R.string.br_sim_banner_car_1_site),
                            stringResources.getString(R.string.br_sim_banner_car_1_store)
                        ).orEmpty()
                    )
                )
            )
        )
        // Each car entry is built whole even when its PNG is missing, so the list always has five
        // entries and only picture may be null. On the site build the test sees this one as
        // "Nissan (site: 200)".
        add(
            BrSimBannerCarModel(
                getPngBitmapFromZip(
                    context = application,
                    fileName = "img_tele2_nissan.png",
                    imageType = ImageTypePathInCDNEnum.IMAGE
                ),
                htmlTextToAnnotatedString(
                    stringResources.getString(
                        R.string.br_sim_banner_car_1,
                        buildTypeMerge(
                            stringResources.getString(R.string.br_sim_banner_car_2_site),
                            stringResources.getString(R.string.br_sim_banner_car_2_store)
                        ).orEmpty()
                    )
                )
            )
        )
        // getString fills in the argument before the HTML is parsed, so any tags inside the site
        // or store string are styled too.
        add(
            BrSimBannerCarModel(
                getPngBitmapFromZip(
                    context = application,
                    fileName = "img_tele2_impala.png",
                    imageType = ImageTypePathInCDNEnum.IMAGE
                ),
                htmlTextToAnnotatedString(
                    stringResources.getString(
                        R.string.br_sim_banner_car_2,
                        buildTypeMerge(
                            stringResources.getString(R.string.br_sim_banner_car_3_site),
                            stringResources.getString(R.string.br_sim_banner_car_3_store)
                        ).orEmpty()
                    )
                )
            )
        )
        // On a build type other than site or store, the argument is empty and the caption is the
        // format string's own text with nothing substituted.
        add(
            BrSimBannerCarModel(
                getPngBitmapFromZip(
                    context = application,
                    fileName = "img_tele2_peugeot.png",
                    imageType = ImageTypePathInCDNEnum.IMAGE
                ),
                htmlTextToAnnotatedString(
                    stringResources.getString(
                        R.string.br_sim_banner_car_3,
                        buildTypeMerge(
                            stringResources.getString(R.string.br_sim_banner_car_4_site),
                            stringResources.getString(R.string.br_sim_banner_car_4_store)
                        ).orEmpty()
                    )
                )
            )
        )
        // This is the last car, at index 4. The test checks picture widths 40 to 44 in this order,
        // which shows each car got its own PNG.
        add(
            BrSimBannerCarModel(
                getPngBitmapFromZip(
                    context = application,
                    fileName = "img_tele2_honda.png",
                    imageType = ImageTypePathInCDNEnum.IMAGE
                ),
                htmlTextToAnnotatedString(
                    stringResources.getString(
                        R.string.br_sim_banner_car_4,
                        buildTypeMerge(
                            stringResources.getString(R.string.br_sim_banner_car_5_site),
                            stringResources.getString(R.string.br_sim_banner_car_5_store)
                        ).orEmpty()
                    )
                )
            )
        )
    }

    // BACKGROUND and IMAGE pick different image types in getPngBitmapFromZip, so swapping them
    // loads from the wrong location.
    val backgroundImage = getPngBitmapFromZip(
        context = application,
        fileName = "bg_tele2.png",
        imageType = ImageTypePathInCDNEnum.BACKGROUND
    )
    // The logo comes from the same images archive as the car pictures. If that archive is absent,
    // the logo and all five car pictures are null together.
    val logoBanner = getPngBitmapFromZip(
        context = application,
        fileName = "img_tele2_sim.png",
        imageType = ImageTypePathInCDNEnum.IMAGE
    )

    // Prizes for the first pager page. Every row here sets prizeRatioAspect and leaves
    // prizeFillFraction at the model default.
    val firstPagePrizeItems = mutableListOf<BrSimBannerItemForRowStateModel>().apply {
        // This row is sized by ratio 0.8, and its prizeFillFraction stays 1f; the test's first
        // expected row is (0.8f, 1f).
        add(
            BrSimBannerItemForRowStateModel(
                text = htmlTextToAnnotatedString(stringResources.getString(R.string.br_sim_banner_prize_1)),
                prizeColor = R.color.gray,
                prizeImageId = R.drawable.ic_br_logo_no_white,
                prizeRatioAspect = 0.8f
            )
        )
        // The YouTube and Twitch rows share gray and ratio 0.7, and differ only in drawable and
        // text.
        add(
            BrSimBannerItemForRowStateModel(
                text = htmlTextToAnnotatedString(stringResources.getString(R.string.br_sim_banner_prize_2)),
                prizeColor = R.color.gray,
                prizeImageId = R.drawable.ic_youtube,
                prizeRatioAspect = 0.7f
            )
        )
        add(
            BrSimBannerItemForRowStateModel(
                text = htmlTextToAnnotatedString(stringResources.getString(R.string.br_sim_banner_prize_3)),
                prizeColor = R.color.gray,
                prizeImageId = R.drawable.ic_twitch,
                prizeRatioAspect = 0.7f
            )
        )
    }

    // Prizes shown under the expiration date on the first page. These rows are kept apart from the
    // main prizes, in expirationDatePrize.
    val firstPageExpirationPrizeItems = mutableListOf<BrSimBannerItemForRowStateModel>().apply {
        // The Gold VIP drawable and ratio 0.9 appear again as the first main prize on page two.
        add(
            BrSimBannerItemForRowStateModel(
                text = htmlTextToAnnotatedString(stringResources.getString(R.string.br_sim_banner_prize_4)),
                prizeColor = R.color.yellow,
                prizeImageId = R.drawable.vip_gold,
                prizeRatioAspect = 0.9f
            )
        )
        // Its ratio of 1.5 is the only ratio above 1 in the banner.
        add(
            BrSimBannerItemForRowStateModel(
                text = htmlTextToAnnotatedString(stringResources.getString(R.string.br_sim_banner_prize_5)),
                prizeColor = R.color.light_blue,
                prizeImageId = R.drawable.x2_cash,
                prizeRatioAspect = 1.5f
            )
        )
    }

    // Page one has three main rows and two expiration rows, which the test reads as counts 3 and
    // 2. Nothing adds to these lists after this point.
    val firstBannerItem = BrSimBannerItem(
        pagerText = stringResources.getString(R.string.br_sim_banner_text_for_pager_1),
        prizes = firstPagePrizeItems,
        expirationDatePrize = firstPageExpirationPrizeItems
    )

    // Second-page rows mix the two sizing fields. Each row sets only one of prizeRatioAspect or
    // prizeFillFraction, and the other keeps its default.
    val secondPagePrizeItems = mutableListOf<BrSimBannerItemForRowStateModel>().apply {
        // This row matches page one's Gold VIP expiration row in colour, drawable and ratio. Only
        // the text resource differs, and here it is a main prize rather than an expiration prize.
        add(
            BrSimBannerItemForRowStateModel(
                text = htmlTextToAnnotatedString(stringResources.getString(R.string.br_sim_banner_prize_6)),
                prizeColor = R.color.yellow,
                prizeImageId = R.drawable.vip_gold,
                prizeRatioAspect = 0.9f
            )
        )
        // It is sized by fill fraction 0.8, so prizeRatioAspect keeps the default 1f; the test
        // expects (1f, 0.8f).
        add(
            BrSimBannerItemForRowStateModel(
                text = htmlTextToAnnotatedString(stringResources.getString(R.string.br_sim_banner_prize_7)),
                prizeColor = R.color.light_blue,
                prizeImageId = R.drawable.ic_br_sim_banner_skin,
                prizeFillFraction = 0.8f
            )
        )
    }

    // The single expiration prize on the second page. A prizeFillFraction of 1.3f is above 1,
    // unlike the other rows.
    val secondPageExpirationPrizeItems = mutableListOf<BrSimBannerItemForRowStateModel>().apply {
        // With no ratio set, prizeRatioAspect stays 1f; the test expects (1f, 1.3f).
        add(
            BrSimBannerItemForRowStateModel(
                text = htmlTextToAnnotatedString(stringResources.getString(R.string.br_sim_banner_prize_8)),
                prizeColor = R.color.dark_orange,
                prizeImageId = R.drawable.ic_br_sim_banner_car_for_month,
                prizeFillFraction = 1.3f
            )
        )
    }

    // This is the second pager page. Its position in bannerItem comes from the listOf order below.
    val secondBannerItem = BrSimBannerItem(
        pagerText = stringResources.getString(R.string.br_sim_banner_text_for_pager_2),
        prizes = secondPagePrizeItems,
        expirationDatePrize = secondPageExpirationPrizeItems
    )

    // Everything is built before this call, so the lambda only copies values that already exist.
    // update may rerun the lambda on contention, and collectors see all five fields change in one
    // emission.
    _uiState.update { currentState ->
        currentState.copy(
            backgroundImage = backgroundImage,
            logoBanner = logoBanner,
            listCarModel = carsModel,
            bannerItem = listOf(firstBannerItem, secondBannerItem),
            bottomLink = bottomLink
        )
    }
}
