/*
 * Shows the error screen for one device from the extras that createIntent packs: the device, a
 * numeric error code and an optional payload string. onCreate reads these back, hands the code and
 * payload to Thv3ErrorScreen, and logs the code with the device's serial number and firmware
 * version through the tracker. The screen's reset callback asks the view model to reset the device
 * by BLE address and serial number. Errors from the view model go to errorRendererComponent, and
 * the activity finishes once resetDone reports true.
 */
package com.galtaren.android.thv3.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3InfoField
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ui2.observeEvent
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
class Thv3ErrorActivity : HiltThv3ErrorActivityBase() {
    @Inject
    lateinit var thv3Tracker: WatchTracker

    @Inject
    lateinit var thv3ErrorServiceModel: Thv3ErrorViewModel

    /**
     * The cast throws if the extra is missing or is not a Thv3Device, and onCreate calls this
     * three times, reading the extra each time.
     */
    private fun getDeviceExtra(intent: Intent) = intent.getSerializableExtra(ARG_THV3_DEVICE) as Thv3Device

    enum class ErrorScenario {
        SCENARIO_ALREADY_PAIRED_ERROR,
        SCENARIO_NOT_CERTIFIED_ERROR,
        SCENARIO_CANNOT_BE_PAIRED_ERROR,
        SCENARIO_TRY_AGAIN_ERROR,
        SCENARIO_UNKNOWN_ERROR,
    }

    private fun observeState() {
        thv3ErrorServiceModel.getErrors().observeEvent(this) { errorState ->
            errorRendererComponent.onFailure(errorState)
        }
        thv3ErrorServiceModel.resetDone.observe(this) { reset ->
            if (reset) {
                finish()
            }
        }
    }

    private fun resetDevice(device: Thv3Device) {
        thv3ErrorServiceModel.reset(device.bleAddress, device.serialNumber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val errorPayload = intent.getStringExtra(ARG_THV3_ERROR_PAYLOAD)
        // The code is -1 when the extra is absent, and the tracking line below uses the same
        // default.
        val errorCode = intent.getLongExtra(ARG_THV3_ERROR_CODE, -1)
        val device = getDeviceExtra(intent)

        setContent {
            // The callback uses the device read before setContent, so a reset always targets the
            // device the activity was started with.
            Thv3ErrorScreen(thv3ErrorServiceModel, errorPayload, errorCode) {
                resetDevice(device)
            }
        }

        val errorCodeString = intent.getLongExtra(ARG_THV3_ERROR_CODE, -1).toString()
        // Falls back to "N/A" when infos is null or has no entry for the field, and the firmware
        // line below does the same.
        val deviceSerialNumber = getDeviceExtra(intent).infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
        val deviceFirmwareVersion = getDeviceExtra(intent).infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
        thv3Tracker.trackErrorCode(errorCodeString, deviceSerialNumber, deviceFirmwareVersion)

        // Observers are attached only after the content is set, and they stay bound to this
        // activity's lifecycle.
        observeState()
    }

    companion object {
        private val KNOWN_ERROR_CODES = listOf(
            803,
            810,
            811,
            812,
            820,
            821,
            822,
            823,
            824,
            830,
            831,
            832,
            833,
            840,
            841,
            842
        )

        private const val ARG_THV3_DEVICE = "Thv3ErrorActivity.ARG_THV3_DEVICE"
        private const val ARG_THV3_ERROR_CODE = "Thv3ErrorActivity.ARG_THV3_ERROR_CODE"

        /** Optional extra carrying additional information about the error. */
        private const val ARG_THV3_ERROR_PAYLOAD = "Thv3ErrorActivity.ARG_THV3_ERROR_PAYLOAD"

        /**
         * The parameter is an Int while createIntent takes a Long, so callers convert the code
         * first; for example 820 gives true and 825 gives false.
         */
        fun isKnownErrorCode(errorCode: Int) = errorCode in KNOWN_ERROR_CODES

        fun createIntent(
            context: Context,
            device: Thv3Device,
            errorCode: Long,
            payload: String? = null
        ): Intent {
            return Intent(context, Thv3ErrorActivity::class.java)
                .putExtra(ARG_THV3_DEVICE, device)
                .putExtra(ARG_THV3_ERROR_CODE, errorCode)
                .also {
                    // A null payload leaves the extra unset, so getStringExtra returns null in
                    // onCreate.
                    payload?.let { p ->
                        it.putExtra(ARG_THV3_ERROR_PAYLOAD, p)
                    }
                }
        }
    }
}
