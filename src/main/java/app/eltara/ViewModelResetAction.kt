/*
 * Callback that calls the view model's checkIfNameIsUpdatable and does nothing else.
 */
package app.eltara

import com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel

internal class ViewModelResetAction(private val viewModel: DrateRoSettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.checkIfNameIsUpdatable()
    }
}
