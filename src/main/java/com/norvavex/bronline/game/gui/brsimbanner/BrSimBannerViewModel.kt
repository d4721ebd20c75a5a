/*
 * Owns the SIM banner's state flow, which starts at the all-empty defaults; the initJsonObject
 * extension writes through the internal mutable flow while the screen reads the read-only view.
 */
package com.norvavex.bronline.game.gui.brsimbanner

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.norvavex.bronline.game.gui.brsimbanner.model.BrSimBannerUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the SIM banner's screen state; initJsonObject fills it from the game's JSON.
 */
class BrSimBannerViewModel(val application: Application) : ViewModel() {

    val stringResources: Resources = application.resources

    internal val _uiState = MutableStateFlow(BrSimBannerUiState())
    val uiState: StateFlow<BrSimBannerUiState> = _uiState.asStateFlow()
}
