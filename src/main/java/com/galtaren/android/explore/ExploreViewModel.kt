/*
 * Filters a fixed device list down to those worth showing and publishes the result as
 * ExploreUiState. getDeviceAvailable sets Loading, then on the IO dispatcher keeps items with no
 * URL and checks each remaining URL, keeping an item only when its check emits true. A check that
 * fails before emitting true leaves its item out. Because collect suspends until each check's flow
 * ends, the checks run one after another and the result keeps list order.
 */
package com.galtaren.android.explore

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galtaren.android.R
import app.explore.ExploreUseCase
import app.swipe.UiText
import app.swipe.resolve
import app.viewmodel.DisposableViewModel
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.arch.domain.utils.ConfigUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import state.ExploreUiState

class ExploreViewModel(
    private val exploreUseCase: ExploreUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : DisposableViewModel() {
    /**
     * Stays Initial until getDeviceAvailable is first called.
     */
    private val uiState: MutableStateFlow<ExploreUiState> = MutableStateFlow(ExploreUiState.Initial)

    fun getUiStateFlow(): StateFlow<ExploreUiState> = uiState

    fun getDeviceAvailable(context: Context) {
        uiState.value = ExploreUiState.Loading
        viewModelScope.launch(dispatchersProvider.io) {
            // Local to each call, so the final Success holds only this run's results.
            val availableDevices = arrayListOf<ExploreDeviceItem>()
            devices.forEach {
                if (it.itemUrl == null) {
                    availableDevices.add(it)
                } else {
                    val urlString = it.itemUrl.resolve(context)
                    exploreUseCase
                        .checkUrlAvailability(
                            urlString,
                            "YOUR_USERNAME",
                            "YOUR_PASSWORD"
                        )
                        .catch { }
                        .collect { available ->
                            if (available) {
                                availableDevices.add(it)
                            }
                        }
                }
            }
            uiState.value = ExploreUiState.Success(availableDevices)
        }
    }

    companion object {
        /**
         * Items 1 and 2 have no URL and are always kept. Example: if the Epv3 check emits false
         * and the DradeFen check emits true, Success lists Thv3Watch, P15DrateRo and DradeFen in
         * that order.
         */
        val devices: List<ExploreDeviceItem> = listOf(
            ExploreDeviceItem(
                1,
                R.drawable.thv3_sku_pairing,
                UiText.Resource(R.string.thv3_watch_name_nofullcaps),
                ExploreDeviceType.Thv3Watch
            ),
            ExploreDeviceItem(
                2,
                R.drawable.p15_sku_my_devices,
                UiText.Resource(R.string.horizon_speaker_name),
                ExploreDeviceType.P15DrateRo
            ),
            ExploreDeviceItem(
                3,
                R.drawable.epv3_sku_pairing,
                UiText.Resource(R.string.epv3_long_name),
                ExploreDeviceType.Epv3,
                if (ConfigUtils.isPreprod()) {
                    // This is the same preprod address that Epv3ExploreFragment loads, so the
                    // check probes the page that screen would show.
                    UiText.Simple("https://eu.brand.example/eng-e1/uat/U_Acc_Earphones_2023_test?lvpass=true&lvpassconnect=true")
                } else {
                    UiText.Resource(R.string.discovery_earphones)
                }
            ),
            ExploreDeviceItem(
                4,
                R.drawable.hkms_dradefen_qae000,
                UiText.Resource(R.string.hkms_speaker_name),
                ExploreDeviceType.DradeFen,
                UiText.Resource(R.string.discovery_nanogram)
            ),
        )
    }
}
