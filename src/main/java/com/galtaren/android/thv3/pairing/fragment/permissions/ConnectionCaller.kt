package com.galtaren.android.thv3.pairing.fragment.permissions

import app.thv3.shared.Thv3SharedViewModel
import com.galtaren.data.thv3.model.Thv3Device

/** The watch that the connection is with, as the services step's use cases take it. */
internal fun Thv3SharedViewModel.callerId(): String = getDeviceAddress()

internal fun Thv3SharedViewModel.caller(): Thv3Device = getDevice()
