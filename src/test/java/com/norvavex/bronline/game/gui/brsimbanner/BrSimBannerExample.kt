/*
 * Runs the banner pipeline end to end under Robolectric for inspection. It copies the stub
 * archives into place, feeds a JSON string to initJsonObject and prints the resulting state. The
 * archives must be laid first, because the images are read during that call.
 */
package com.norvavex.bronline.game.gui.brsimbanner

import android.content.Context
import android.graphics.Bitmap
import com.norvavex.bronline.game.core.enums.ImageTypePathInCDNEnum
import com.norvavex.bronline.game.gui.brsimbanner.model.BrSimBannerItemForRowStateModel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Lays the CDN archives of stubs/ where the app keeps its downloaded CDN content. */
fun layStubCdnArchives(context: Context) {
    // Each entry's path is used both under the working directory's stubs folder and under
    // filesDir. copyTo creates missing parent folders, overwrites older copies and throws if a
    // stub is absent.
    ImageTypePathInCDNEnum.entries.forEach { type ->
        File("stubs", type.path).copyTo(File(context.filesDir, type.path), overwrite = true)
    }
}

/** The game's screen layer in short: hands the JSON of -Djson to the banner, prints its state. */
@RunWith(RobolectricTestRunner::class)
class BrSimBannerExample {

    @Test
    fun run() {
        val application = RuntimeEnvironment.getApplication()
        layStubCdnArchives(application)
        val viewModel = BrSimBannerViewModel(application)
        // Without -Djson the input is {}, which gives an empty link; malformed JSON makes the
        // JSONObject constructor throw.
        runBlocking { viewModel.initJsonObject(JSONObject(System.getProperty("json", "{}"))) }

        val names = application.resources
        fun size(bitmap: Bitmap?) = bitmap?.let { "${it.width}x${it.height}" }
        // Colour and drawable are printed as resource entry names rather than raw ids.
        fun row(kind: String, row: BrSimBannerItemForRowStateModel) = println(
            "  $kind: ${row.text} | ${names.getResourceEntryName(row.prizeColor)} | " +
                "${names.getResourceEntryName(row.prizeImageId)} | ${row.prizeRatioAspect} | ${row.prizeFillFraction}"
        )
        val state = viewModel.uiState.value
        println("link: ${state.bottomLink}\nbackground: ${size(state.backgroundImage)}\nlogo: ${size(state.logoBanner)}")
        state.listCarModel.forEach { println("car: ${it.caption} | ${size(it.picture)}") }
        state.bannerItem.forEach { page ->
            println("page: ${page.pagerText}")
            page.prizes.forEach { row("prize", it) }
            page.expirationDatePrize.forEach { row("expiration prize", it) }
        }
    }
}
