/*
 * Base for lifecycle-aware services that get a list of BLE addresses from their start intent.
 * createIntent stores the list as an extra. Each onStartCommand reads the list back, using an
 * empty list when the intent or the extra is missing. It then passes the list to the subclass's
 * onBleAddresses before the default start handling runs.
 */
package app.thv3.shared

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleService

abstract class BleAddressService : LifecycleService() {

    companion object {
        private fun getBleAddresses(intent: Intent): List<String>? {
            return intent.getStringArrayListExtra("Thv3Service.ARG_THV3_BLE_ADDRESSES")
        }
        private fun putBleAddresses(intent: Intent, value: List<String>?) {
            // The list is copied into an ArrayList because this extra API takes that type; a null
            // list is stored as a null extra.
            intent.putStringArrayListExtra("Thv3Service.ARG_THV3_BLE_ADDRESSES", value?.let { ArrayList(value) })
        }

        fun createIntent(context: Context, serviceClass: Class<out BleAddressService>, bleAddresses: List<String>): Intent {
            return Intent(context, serviceClass).also { putBleAddresses(it, bleAddresses) }
        }
    }

    private lateinit var bleAddresses: List<String>

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        bleAddresses = intent?.let { getBleAddresses(it) } ?: emptyList()
        onBleAddresses(bleAddresses)
        return super.onStartCommand(intent, flags, startId)
    }

    abstract fun onBleAddresses(bleAddresses: List<String>)
}
