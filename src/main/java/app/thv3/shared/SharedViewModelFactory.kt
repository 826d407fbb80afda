/*
 * Adapts the view model's own ViewModelFactory to ViewModelProvider.Factory and builds every
 * requested view model from the stored infoId and device.
 */
package app.thv3.shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.thv3.shared.Thv3SharedViewModel.ViewModelFactory
import com.galtaren.data.thv3.model.Thv3Device

class SharedViewModelFactory constructor(
    private val viewModelFactory: ViewModelFactory,
    private val infoId: String,
    private val device: Thv3Device
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the result is cast to T without a check, so a request for another
     * class fails at the caller with a ClassCastException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        viewModelFactory.createViewModel(infoId, device) as T
}
