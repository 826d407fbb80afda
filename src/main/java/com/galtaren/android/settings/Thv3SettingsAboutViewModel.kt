/*
 * Adds nothing to DeviceViewModel; Hilt builds it from only the SavedStateHandle that
 * DeviceViewModel takes.
 */
package com.galtaren.android.settings

import androidx.lifecycle.SavedStateHandle
import com.galtaren.android.thv3.common.DeviceViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class Thv3SettingsAboutViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : DeviceViewModel(savedStateHandle)
