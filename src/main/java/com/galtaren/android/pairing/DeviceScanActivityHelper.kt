/*
 * Holds the host activity and the current scan activity, so code that has only this injected
 * object can start pairing or close the scan screen. attach must run before startPairing, because
 * activity is lateinit.
 */
package com.galtaren.android.pairing

import androidx.activity.ComponentActivity
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.thv3.pairing.activity.Thv3PairingActivity
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.Thv3Device
import javax.inject.Inject

class DeviceScanActivityHelper @Inject constructor() {

    lateinit var activity: ComponentActivity

    var scanActivity: DeviceScanActivity? = null

    fun finish() {
        // Clearing the reference makes a second call do nothing and drops the hold on the finished
        // activity.
        scanActivity?.finish()
        scanActivity = null
    }

    fun attach(activity: ComponentActivity) {
        this.activity = activity
    }

    fun startPairing(
        device: Device,
        needToSeeTutos: Boolean
    ) {
        when (device) {
            is Thv3Device -> {
                activity.startActivity(
                    Thv3PairingActivity.createIntent(
                        activity,
                        device,
                        isLocaleChinese = needToSeeTutos
                    )
                )
            }
            is DrateRoDevice -> {
            }
        }
    }
}
