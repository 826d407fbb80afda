/*
 * Holds one DrateRoSharedViewState as the value ValueViewModel exposes through currentValue, and
 * offers the selected device only as read-only LiveData.
 */
package com.galtaren.android.fendatro.shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtaren.data.fendatro.model.DrateRoDevice
import app.fendatro.ui.DrateRoSharedViewState
import app.viewmodel.ValueViewModel

class DrateRoSharedViewModel : ValueViewModel<DrateRoSharedViewState>() {

    /**
     * Being a getter, it reads state on each call, after construction has initialized it.
     */
    override val currentValue get() = state

    private val state = DrateRoSharedViewState()

    private val selectedDevice = MutableLiveData<DrateRoDevice>()

    val getSelectedDevice: LiveData<DrateRoDevice>
        get() = selectedDevice
}
