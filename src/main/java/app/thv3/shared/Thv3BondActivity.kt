/*
 * Binds every activity built on this base to Thv3BondService for its whole life, from onCreate to
 * onDestroy. While bound, it registers a listener that shows a Thv3ResetFragment when the service
 * reports a device change. The binder cast assumes the service returns its LocalBinder. onDestroy
 * removes the listener before it drops the binding.
 */
package app.thv3.shared

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import app.permissions.BluetoothPermissionActivity
import com.galtaren.android.thv3.bond.Thv3BondService
import com.galtaren.android.thv3.bond.Thv3ResetFragment

abstract class Thv3BondActivity : BluetoothPermissionActivity() {
    private var boundService: Thv3BondService? = null
    private val connection = BondConnection()
    private val resetListener = ResetListener()

    private inner class BondConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            boundService = (binder as Thv3BondService.LocalBinder).service
            boundService?.addCallback(resetListener)
        }

        // On an unexpected disconnect, only the reference and the listener are cleared. The
        // binding itself stays registered until unbindService runs in onDestroy.
        override fun onServiceDisconnected(name: ComponentName?) {
            unbindBondService()
        }
    }

    private inner class ResetListener : Thv3BondService.BondListener {
        override fun onDeviceChanged(removedDevice: String, resetRequired: Boolean) {
            // A fragment transaction after state is saved can throw, so the dialog is shown only
            // when the activity is at least STARTED. A change reported while stopped is dropped,
            // not queued.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                Thv3ResetFragment.newInstance(resetRequired).show(supportFragmentManager, "Thv3ResetFragment")
            }
        }
    }

    private fun unbindBondService() {
        boundService?.removeCallback(resetListener)
        boundService = null
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val bindFlags = Context.BIND_IMPORTANT
        bindService(Intent(this, Thv3BondService::class.java), connection, bindFlags)
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindBondService()
        unbindService(connection)
    }
}
