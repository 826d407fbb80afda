package state

import com.galtaren.android.explore.ExploreDeviceItem

/**
 * What the explore screen shows: nothing yet, the loader while URLs are checked, then the devices
 * that passed.
 */
sealed class ExploreUiState {
    object Initial : ExploreUiState()
    object Loading : ExploreUiState()
    data class Success(val items: List<ExploreDeviceItem>) : ExploreUiState()
}
