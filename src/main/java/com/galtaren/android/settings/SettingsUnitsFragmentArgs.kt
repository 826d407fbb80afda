package com.galtaren.android.settings

import android.os.Bundle
import androidx.navigation.NavArgs
import com.galtaren.data.thv3.model.Thv3Device

/** The navigation arguments of its screen in the settings graph: the watch it sets. */
class SettingsUnitsFragmentArgs(val device: Thv3Device) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SettingsUnitsFragmentArgs(bundle.requireDevice())
    }
}
