/*
 * Holds an optional notification banner in a StateFlow that starts as null, meaning no banner.
 * setError logs its inputs and then publishes a banner with the retry icon unless another icon is
 * given.
 */
package com.galtaren.android.thv3.common

import androidx.lifecycle.SavedStateHandle
import com.galtaren.android.R
import app.swipe.UiText
import kotlinx.coroutines.flow.MutableStateFlow
import app.style.card.SharedNotificationBanner
import logging.AppLogger

class Thv3DetailsSharedViewModel2(savedStateHandle: SavedStateHandle) : DeviceViewModel(savedStateHandle) {
    val bannerState = MutableStateFlow<SharedNotificationBanner?>(null)

    fun setError(
        bannerIcon: Int = R.drawable.ic_notification_retry,
        bannerTitle: String,
    ) {
        // Each argument is printed as a Pair, for example "(bannerTitle, Retry)".
        AppLogger.debug("setError: ${"bannerIcon" to bannerIcon}\n${"bannerTitle" to bannerTitle}")
        // Replaces any earlier banner. StateFlow does not re-emit when the new banner equals the
        // current one.
        bannerState.value = SharedNotificationBanner(
            bannerIcon = bannerIcon,
            bannerTitle = UiText.Simple(bannerTitle)
        )
    }
}
