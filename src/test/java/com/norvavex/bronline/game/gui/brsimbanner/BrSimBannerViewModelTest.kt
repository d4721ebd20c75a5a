/*
 * Checks initJsonObject against the stub archives and string resources. One test traces a full
 * state with a link and archives present, and the other covers the empty and missing cases. JUnit
 * makes a new instance, and so a new view model, for each test.
 */
package com.norvavex.bronline.game.gui.brsimbanner

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import com.norvavex.bronline.R
import com.norvavex.bronline.game.core.enums.ImageTypePathInCDNEnum
import com.norvavex.bronline.game.core.utils.getPngBitmapFromZip
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Runs on the default site build. */
@RunWith(RobolectricTestRunner::class)
class BrSimBannerViewModelTest {

    private val application = RuntimeEnvironment.getApplication()
    private val viewModel = BrSimBannerViewModel(application)

    @Test
    fun initJsonObjectFillsTheStateFromTheJsonAndTheCdnArchives() {
        // The archives are read inside initJsonObject, so they must be in filesDir before the
        // call.
        layStubCdnArchives(application)
        runBlocking { viewModel.initJsonObject(JSONObject("""{"l":"https://example.org/sim"}""")) }
        val state = viewModel.uiState.value

        assertEquals("https://example.org/sim", state.bottomLink)
        assertEquals(listOf(64, 36, 16, 12), listOf(state.backgroundImage, state.logoBanner).flatMap { listOf(it!!.width, it.height) })
        // Each caption is paired with its picture width, and widths 40 to 44 in order show that
        // each car got its own PNG.
        assertEquals(
            listOf(
                "Camaro (site: 100) 40", "Nissan (site: 200) 41", "Impala (site: 300) 42",
                "Peugeot (site: 400) 43", "Honda (site: 500) 44"
            ),
            state.listCarModel.map { "${it.caption} ${it.picture!!.width}" }
        )
        assertEquals(
            listOf(listOf("Connect the SIM", 3, 2), listOf("Stay with the SIM", 2, 1)),
            state.bannerItem.map { listOf(it.pagerText, it.prizes.size, it.expirationDatePrize.size) }
        )
        // Rows are flattened page by page, with main prizes before expiration ones. Indices 0 to 4
        // are page one, and rows[3] is its Gold VIP row.
        val rows = state.bannerItem.flatMap { it.prizes + it.expirationDatePrize }
        assertEquals(
            listOf(
                listOf("Game badge", R.color.gray, R.drawable.ic_br_logo_no_white, 0.8f, 1f),
                listOf("YouTube mention", R.color.gray, R.drawable.ic_youtube, 0.7f, 1f),
                listOf("Twitch mention", R.color.gray, R.drawable.ic_twitch, 0.7f, 1f),
                listOf("Gold VIP for a week", R.color.yellow, R.drawable.vip_gold, 0.9f, 1f),
                listOf("Double cash for a week", R.color.light_blue, R.drawable.x2_cash, 1.5f, 1f),
                listOf("Gold VIP for a month", R.color.yellow, R.drawable.vip_gold, 0.9f, 1f),
                listOf("SIM skin", R.color.light_blue, R.drawable.ic_br_sim_banner_skin, 1f, 0.8f),
                listOf("A car for a month", R.color.dark_orange, R.drawable.ic_br_sim_banner_car_for_month, 1f, 1.3f)
            ),
            rows.map { listOf(it.text.text, it.prizeColor, it.prizeImageId, it.prizeRatioAspect, it.prizeFillFraction) }
        )
        // Each text must hold exactly one span: bold over the six characters of Camaro, and a
        // colour over the first eight characters of the Gold VIP text.
        assertEquals(
            listOf(SpanStyle(fontWeight = FontWeight.Bold) to 0..6, SpanStyle(color = Color(0xFFFFC107)) to 0..8),
            listOf(state.listCarModel[0].caption, rows[3].text).map { it.spanStyles.single().let { s -> s.item to s.start..s.end } }
        )
    }

    @Test
    fun missingLinkArchiveOrEntryLeavesThemEmpty() {
        // This runs with an empty object and before any archive is laid in this test, so the link
        // falls back to the empty string and the bitmaps come back null.
        runBlocking { viewModel.initJsonObject(JSONObject()) }
        val state = viewModel.uiState.value

        assertEquals("", state.bottomLink)
        assertNull(state.backgroundImage)
        // All five car entries still exist; only their pictures are null.
        assertEquals(5, state.listCarModel.count { it.picture == null })

        layStubCdnArchives(application)
        // Even with the archives present, asking the images archive for the background's name
        // gives null, so the image type must match the archive that holds the entry.
        assertNull(getPngBitmapFromZip(application, "bg_tele2.png", ImageTypePathInCDNEnum.IMAGE))
    }
}
