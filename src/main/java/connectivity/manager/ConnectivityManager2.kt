/*
 * Reports Wi-Fi connection state and scan results, and runs a Bluetooth discovery-then-bond
 * sequence for one device address. initBluetoothManager must run first: it fills bluetoothAdapter
 * and registers BluetoothStateReceiver, and without it no broadcasts arrive and
 * findBluetoothDeviceByAddress returns at once. findBluetoothDeviceByAddress stores targetAddress
 * and suspends on a callback flow whose producer scope it keeps in findContinuation. The receiver
 * adds matching ACTION_FOUND devices to discoveredDevices and sends into that scope. createBond
 * accepts only an address already in discoveredDevices, and suspends the same way on
 * bondContinuation until the receiver sees BOND_BONDED or 30 s pass.
 */
package connectivity.manager

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.galtaren.android.arch.domain.exception.BluetoothAddressFailException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.getBluetoothManager
import com.galtaren.android.arch.domain.extension.getConnectivityManager
import com.galtaren.android.arch.domain.extension.getWifiManager
import watchface.WatchfaceConfiguratorStatus
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import wifi.WifiEntity
import java.util.Locale

class ConnectivityManager2(
    private val context: Context
) {

    /**
     * Null until initBluetoothManager runs, and stays null when the system reports no adapter.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Registered by initBluetoothManager and unregistered by releaseBluetoothResources, which the
     * receiver itself calls on BOND_BONDED.
     */
    private var receiver: BroadcastReceiver? = null
    /**
     * The receiver calls onSuccess on this, when it is set, each time a device matching
     * targetAddress is found.
     */
    private var findCallback: WatchfaceConfiguratorStatus? = null
    /**
     * Producer scope of the running discovery flow, reset to null when that flow closes, so a late
     * ACTION_FOUND sends nowhere.
     */
    private var findContinuation: ProducerScope<Unit>? = null
    /**
     * The receiver calls onSuccess on this, when it is set, on every BOND_BONDED broadcast.
     */
    private var bondCallback: WatchfaceConfiguratorStatus? = null
    /**
     * Producer scope of the running bond flow; null whenever createBond is not waiting.
     */
    private var bondContinuation: ProducerScope<Unit>? = null
    /**
     * Compared by exact string equality with each found device's address, so letter case must
     * match what BluetoothDevice.getAddress returns.
     */
    private var targetAddress: String? = null
    /**
     * Written only by the receiver, with devices whose address equals targetAddress; cleared at
     * the start of each search, so createBond can bond only a device seen by the latest search.
     */
    private val discoveredDevices = mutableListOf<BluetoothDevice>()


    /**
     * Null whenever the active network does not use Wi-Fi.
     */
    fun getConnectedSsid(): String? = getConnectionState().second

    fun getConnectionState(): Pair<Boolean, String?> {
        val connectivityManager = context.getConnectivityManager()
        // With no active network the capabilities are null, which counts as not connected.
        val isWifiConnected = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false

        return Pair(
            isWifiConnected,
            if (isWifiConnected)
                context.getWifiManager().connectionInfo.ssid.removeSurrounding("\"")
            else null
        )
    }

    fun scanWifiNetworks(): List<WifiEntity> {
        val wifiManager = context.getWifiManager()
        // A refused scan is only logged; the results read below are then those of the last
        // completed scan.
        if (!wifiManager.startScan()) {
            timber.log.Timber.w("failed to start wifiManager scan")
        }
        val networkList = mutableListOf<WifiEntity>()

        wifiManager.scanResults.forEach {
            // Keeps the first result for each SSID and drops null or blank SSIDs, so several
            // access points of one network give a single entry.
            if (networkList
                    .map { currentNetworkItem -> currentNetworkItem.ssid }
                    .contains(it.SSID).not()
                && it.SSID.isNullOrBlank().not()
            ) {
                networkList.add(
                    WifiEntity(
                        ssid = it.SSID,
                        capabilities = it.capabilities,
                        isSecure = it.capabilities.uppercase(Locale.ROOT)
                            .contains("WPA") || it.capabilities.uppercase(Locale.ROOT)
                            .contains("WEP")
                    )
                )
            }
        }
        return networkList
    }


    /**
     * Bluetooth bond
     * Wait the bond callback
     *
     * @param deviceAddress
     */
    suspend fun createBond(deviceAddress: String?) {
        timber.log.Timber.d("ConnectedApp debug", "---------------- [METHOD] Create bound ----------------")
        // An address not in discoveredDevices, null included, throws BluetoothAddressFailException
        // before any bond request is made.
        val device = discoveredDevices.find { device -> device.address == deviceAddress }
            ?: throw BluetoothAddressFailException()

        // The scope is published before the bond request, so a BOND_STATE_CHANGED broadcast that
        // follows it at once still finds bondContinuation set.
        val bondFlow = callbackFlow<Unit> {
            // Wait the status coming from BOND_STATE_CHANGED broadcast
            bondContinuation = this

            // Create a new bond or remove the old one
            if (device.bondState == 12 /*BluetoothDevice.BOND_BONDED*/) {
                timber.log.Timber.i("-------- Remove old bond --------")
                // An existing bond is removed first; the receiver then sees BOND_NONE with a
                // previous state of BOND_BONDED and bonds again, so this path waits at least 1 s
                // longer.
                removeBond(BluetoothDevice::class.java, device)
            } else {
                timber.log.Timber.i("-------- Create new bond --------")
                device.createBond()
            }

            launch {
                // After 30 s the flow closes whether or not BOND_BONDED arrived, and firstOrNull
                // then returns null rather than waiting forever.
                delay(30000)
                close()
            }

            // Clearing the field on close keeps the receiver from sending into a finished flow.
            awaitClose { bondContinuation = null }
        }

        // Flow debug messages
        val debugParams = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix("createBond", debugParams, "Flow", Unit::class.java.simpleName) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix("createBond", debugParams, "Flow", Unit::class.java.simpleName) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix("createBond", debugParams, "Flow", Unit::class.java.simpleName) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix("createBond", debugParams, "Flow", Unit::class.java.simpleName) + "error "
        // debugFlow ignores the logging function it is given and returns bondFlow unchanged.
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<Unit> = { debugMethod -> bondFlow }

        // This returns at the first BOND_BONDED broadcast, or when the flow closes after 30 s.
        debugFlow { debugTag, message, e -> timber.log.Timber.tag(debugTag).d(e, message) }.firstOrNull()
    }

    /**
     * Bluetooth discovery
     * Wait bluetooth device found
     *
     * @param bluetoothAddress
     */
    suspend fun findBluetoothDeviceByAddress(
        bluetoothAddress: String?
    ) {
        timber.log.Timber.d("findBluetoothDeviceByAddress: " + ("bluetoothAddress" to bluetoothAddress).toString())

        // Both are reset before discovery starts, so even an early ACTION_FOUND is compared
        // against the new address.
        targetAddress = bluetoothAddress
        discoveredDevices.clear()

        // With no adapter the method returns at once, without searching or waiting.
        bluetoothAdapter?.let { adapter ->
            if (!adapter.isDiscovering) {
                // A discovery already running is kept rather than restarted.
                adapter.startDiscovery()
            }

            val findFlow = callbackFlow<Unit> {
                // Wait the status coming from FOUND broadcast
                findContinuation = this

                launch {
                    // After 10 s the flow closes, and firstOrNull returns null whether or not the
                    // device was found.
                    delay(10000)
                    close()
                }

                awaitClose {
                    findContinuation = null
                    // Runs on every close, whether the first match ended the wait or the timeout
                    // did, so discovery never outlives the search.
                    adapter.cancelDiscovery()
                }
            }

            // Flow debug messages
            val debugParams = arrayOf<Pair<String, Any?>>("bluetoothAddress" to bluetoothAddress)
            val subscribedMessage = flowDebugImplDefaultMessagePrefix("connectToSpeaker", debugParams, "Flow", Unit::class.java.simpleName) + "subscribed"
            val emittedMessage = flowDebugImplDefaultMessagePrefix("connectToSpeaker", debugParams, "Flow", Unit::class.java.simpleName) + "emitted "
            val completionMessage = flowDebugImplDefaultMessagePrefix("connectToSpeaker", debugParams, "Flow", Unit::class.java.simpleName) + "completion "
            val errorMessage = flowDebugImplDefaultMessagePrefix("connectToSpeaker", debugParams, "Flow", Unit::class.java.simpleName) + "error "
            // As in createBond, the logging function is ignored and findFlow is returned
            // unchanged.
            val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<Unit> = { debugMethod -> findFlow }

            // This returns when the device is found, or when the flow closes after 10 s.
            debugFlow { debugTag, message, e -> timber.log.Timber.tag(debugTag).d(e, message) }.firstOrNull()
        }
    }

    fun initBluetoothManager() {
        timber.log.Timber.d("---------------- [METHOD] Init bluetooth manager ----------------")
        // Null on hardware without Bluetooth, in which case nothing below runs and no receiver is
        // registered.
        bluetoothAdapter = context.getBluetoothManager().adapter
        bluetoothAdapter?.also {
            if (!it.isEnabled) {
                timber.log.Timber.i("-------- Bluetooth adapter needs to be enabled --------")
                // The enable request is not awaited; the receiver is registered right after,
                // whatever state the adapter is in.
                it.enable()
            }

            // Init and register broadcast
            timber.log.Timber.i("-------- Init and register broadcast --------")
            receiver = BluetoothStateReceiver()
            val filter = IntentFilter().apply {
                addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
                addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
                addAction(BluetoothDevice.ACTION_FOUND)
                addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 a receiver registered at run time must say whether it is
                // exported; these system broadcasts still reach a non-exported one.
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                @Suppress("UnspecifiedRegisterReceiverFlag")
                context.registerReceiver(receiver, filter)
            }
        }
    }

    fun releaseBluetoothResources() {
        timber.log.Timber.d("---------------- [METHOD] Release bluetooth resources ----------------")

        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // catching it means a second call, or a call after the receiver released itself on
            // BOND_BONDED, only logs.
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            timber.log.Timber.e("ERROR CATCH : " + e.message)
        }
    }

    fun isWifiEnabled2(): Boolean {
        return context.getWifiManager().isWifiEnabled
    }

    /**
     * Runs on the main thread and shares discoveredDevices, targetAddress and the callback and
     * continuation fields with the suspend methods above.
     */
    private inner class BluetoothStateReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                /**
                 * The Bluetooth discovery starts.
                 */
                timber.log.Timber.i("-------- Launch the Bluetooth discovery --------")
            } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                /**
                 * The Bluetooth discovery ends.
                 */
                timber.log.Timber.i("-------- Stop the Bluetooth discovery --------")
            } else if (TextUtils.equals(action, BluetoothDevice.ACTION_FOUND)) {
                // Check the address of the device that has been found
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                device?.let {
                    timber.log.Timber.i("---------------- Device found : " + device + " ----------------")
                    // Devices with any other address are only logged.
                    if (device.address == targetAddress) {
                        // Add device to discovered list
                        if (discoveredDevices.contains(device).not()) {
                            discoveredDevices.add(device)
                        }

                        // Notify the find callback
                        findCallback?.onSuccess()

                        // Send status
                        findContinuation?.trySend(Unit)
                    }
                }
            } else if (TextUtils.equals(action, BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                // React to the new bond state
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                device?.let {
                    when (it.bondState) {
                        BluetoothDevice.BOND_BONDING -> { timber.log.Timber.i("-------- Bound state has changed : BOND_BONDING--------") }
                        BluetoothDevice.BOND_BONDED -> {
                            timber.log.Timber.i("-------- Bound state has changed : BOND_BONDED --------")
                            // Unregisters this receiver, so no later broadcast arrives until
                            // initBluetoothManager runs again.
                            releaseBluetoothResources()
                            bondCallback?.onSuccess()
                            // Wakes createBond, whose firstOrNull returns on this first value and
                            // closes the flow.
                            bondContinuation?.trySend(Unit)
                        }
                        BluetoothDevice.BOND_NONE -> {
                            timber.log.Timber.i("-------- Bound state has changed : BOND_NONE --------")
                            // A bond removed at 103 is recreated here after 1 s, posted so the
                            // thread running onReceive is not blocked. A bond attempt that drops
                            // back to BOND_NONE is not retried.
                            if (intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR) == BluetoothDevice.BOND_BONDED) {
                                Handler(Looper.getMainLooper()).postDelayed({ it.createBond() }, 1000)
                            }
                        }
                        else -> timber.log.Timber.i("Other bond state : " + device.bondState)
                    }
                }
            }
        }
    }

    fun setFindContinuation(continuation: ProducerScope<Unit>?) {
        // Replaces whatever scope findBluetoothDeviceByAddress installed, so the receiver sends
        // find results to the new one.
        findContinuation = continuation
    }

    fun setBondContinuation(continuation: ProducerScope<Unit>?) {
        // Replaces the scope createBond installed, so the receiver sends BOND_BONDED to the new
        // one.
        bondContinuation = continuation
    }

    fun getFindCallback(): WatchfaceConfiguratorStatus? = findCallback

    fun getFindContinuation(): ProducerScope<Unit>? = findContinuation

    fun getBondCallback(): WatchfaceConfiguratorStatus? = bondCallback

    fun getBondContinuation(): ProducerScope<Unit>? = bondContinuation

    /**
     * Returns the live list, not a copy, so changes made through it are seen by createBond and the
     * receiver.
     */
    fun getDiscoveredDevices(): MutableList<BluetoothDevice> = discoveredDevices

    fun getTargetAddress(): String? = targetAddress

    /**
     * Calls BluetoothDevice's hidden removeBond through reflection; a missing method, a null
     * device or a non-Boolean result throws, and createBond lets that exception reach its caller.
     */
    @Throws(java.lang.Exception::class)
    fun removeBond(btClass: Class<*>, btDevice: BluetoothDevice?) = btClass
        .getMethod("removeBond")
        .invoke(btDevice) as Boolean

    companion object

}
