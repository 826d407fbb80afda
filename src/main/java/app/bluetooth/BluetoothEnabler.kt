/*
 * Asks the user to turn Bluetooth on from a Fragment or ComponentActivity and reports the outcome
 * through a callback. The constructor registers a result launcher on the host. enable stores the
 * callback, answers true at once if the adapter is already on, and otherwise launches the system
 * enable request. The answer comes back through onResult, which checks the adapter again before
 * calling the stored callback.
 */
package app.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import logging.AppLogger

class BluetoothEnabler<T>(private val fragmentOrActivity: T) {

    /**
     * Looked up on every access. A Fragment must be attached here, since requireContext throws
     * otherwise, and any other host type throws IllegalArgumentException.
     */
    private val adapter get() = when (fragmentOrActivity) {
        is Fragment -> adapterFor(fragmentOrActivity.requireContext())
        is ComponentActivity -> adapterFor(fragmentOrActivity)
        else -> throw IllegalArgumentException()
    }

    private fun adapterFor(context: Context) =
        getBluetoothManager(context).adapter

    private fun getBluetoothManager(context: Context): BluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    private lateinit var onFinish: (isEnabled: Boolean) -> Unit
    private var enableLauncher: ActivityResultLauncher<Int>?

    init {
        // Registering in the constructor matters because the Activity Result API only accepts
        // registration before the host is started, so the enabler has to be built early.
        enableLauncher = registerLauncher(fragmentOrActivity)
    }

    private fun registerLauncher(fragmentOrActivity: T) =
        when (fragmentOrActivity) {
            is Fragment -> fragmentOrActivity.registerForActivityResult(EnableBluetoothContract()) {
                onResult(it)
            }
            is ComponentActivity -> fragmentOrActivity.registerForActivityResult(EnableBluetoothContract()) {
                onResult(it)
            }
            else -> null.also { AppLogger.error("registerForActivityResult incompatible $fragmentOrActivity") }
        }

    private fun onResult(enabled: Boolean) {
        // Gives true only when the user accepted and the adapter now reports enabled. A missing
        // adapter gives false.
        onFinish(enabled && adapter?.isEnabled == true)
    }

    fun enable(onFinish: (Boolean) -> Unit) {

        // The callback is kept in one field, so a second enable call before the first result
        // arrives replaces the earlier callback.
        this.onFinish = onFinish

        val adapter = adapter
        if (adapter?.isEnabled == true) {
            this.onFinish(true)
        } else {
            // Request code handed to the launcher as its input
            enableLauncher?.launch(4541)
        }
    }

    class EnableBluetoothContract : ActivityResultContract<Int, Boolean>() {

        override fun createIntent(context: Context, input: Int): Intent {
            return buildEnableIntent(context, input)
        }

        fun buildEnableIntent(context: Context, input: Int): Intent {
            return Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // Any result code other than RESULT_OK, such as a dismissed dialog, maps to false.
            return resultCode == Activity.RESULT_OK
        }
    }

    companion object
}
