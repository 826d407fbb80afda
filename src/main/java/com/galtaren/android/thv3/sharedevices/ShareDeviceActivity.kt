/*
 * Hosts the share-device navigation graph and hands its start destination the device address,
 * serial number and SKU from the launch Intent. Callers build that Intent with createIntent, and
 * onCreate reads back all three extras and requires each of them. When the unregister bottom sheet
 * reports the user's remaining devices through RemainingDevicesListener, the activity returns them
 * as a Serializable array with RESULT_OK and finishes.
 */
package com.galtaren.android.thv3.sharedevices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.galtaren.android.R
import com.galtaren.android.arch.domain.common.model.Device
import app.binding.SharedeviceBinding
import app.extensions.setupWindow
import java.io.Serializable

class ShareDeviceActivity : ShareDeviceHiltActivity(), UnregisterShareDeviceBottomSheetFragment.RemainingDevicesListener {

    companion object {
        /**
         * Each key carries the class name as a prefix, which keeps it distinct from extras that
         * other components put on an Intent.
         */
        private const val ARG_DEVICE_SKU = "ShareDeviceActivity.ARG_DEVICE_SKU"
        private const val ARG_DEVICE_ADDRESS = "ShareDeviceActivity.ARG_DEVICE_ADDRESS"
        private const val ARG_THV3_SN = "ShareDeviceActivity.ARG_THV3_SN"
        private const val RESULT_REMAINING_USER_DEVICES =
            "ShareDeviceActivity.RESULT_REMAINING_USER_DEVICES"

        // Required launch arguments; a missing extra fails with IllegalArgumentException
        private val Intent.deviceAddressArg: String
            get() = requireNotNull(getStringExtra(ARG_DEVICE_ADDRESS))

        private val Intent.deviceSerialNumberArg: String
            get() = requireNotNull(getStringExtra(ARG_THV3_SN))

        private val Intent.deviceSkuArg: String
            get() = requireNotNull(getStringExtra(ARG_DEVICE_SKU))

        /** Opens the shared watch of serial number [thv3SerialNumber] and product [sku]. */
        fun createIntent(context: Context, deviceAddress: String, thv3SerialNumber: String, sku: String): Intent =
            Intent(context, ShareDeviceActivity::class.java)
                .putExtra(ARG_DEVICE_ADDRESS, deviceAddress)
                .putExtra(ARG_THV3_SN, thv3SerialNumber)
                .putExtra(ARG_DEVICE_SKU, sku)
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later read
     * reuses that same binding.
     */
    private val binding by lazy { SharedeviceBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setupWindow()
        val navHostFragment =
            binding.navHost.getFragment<NavHostFragment>()
        val navController = navHostFragment.navController

        val intent = intent
        val deviceAddress = intent.deviceAddressArg
        val thv3SerialNumber = intent.deviceSerialNumberArg
        val sku = intent.deviceSkuArg
        // The graph is set in code so its start destination receives the three launch values as
        // its arguments bundle.
        navController.setGraph(
            R.navigation.sharedevice_nav_graph,
            ShareDeviceDetailsFragmentArgs.Builder(
                deviceAddress,
                thv3SerialNumber,
                sku
            ).build().toBundle()
        )
    }

    override fun showRemainingDevices(remainingUserDevices: List<Device>) {
        setResult(
            RESULT_OK,
            Intent().putExtra(
                RESULT_REMAINING_USER_DEVICES,
                remainingUserDevices.toTypedArray() as Serializable
            )
        )
        // Finishing right after setResult returns the remaining devices to the caller that
        // launched this activity.
        finish()
    }
}
