/*
 * Hosts the watch pairing flow in a navigation graph, and returns to the home screen when the view
 * model reports a pairing status event. The device and a locale flag come in as intent extras
 * built by createIntent. The device restores the view model's pairing state, and the flag becomes
 * the start arguments of the graph. While the view model reports work in progress, the activity
 * shows a progress layout and ignores touches and back presses. A network callback registered in
 * onCreate and unregistered in onDestroy shows a banner when the requested network is lost.
 */
package com.galtaren.android.thv3.pairing.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.ui.dialog.SharedElementTransition
import com.galtaren.android.R
import com.galtaren.android.myhome.MyHomeActivity
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.data.thv3.model.Thv3Device
import app.binding.Thv3PairingBinding
import app.pairing.found.Thv3PairingFoundFragmentArgs
import app.ui2.observeEvent
import app.ui2.statusBarHeight

class Thv3PairingActivity : PairingActivityBase() {

    /**
     * Only setIsLoading changes this; it is false while loading.
     */
    private var backPressEnabled = true
    private val viewModel: Thv3PairingSharedViewModel by viewModels()
    private val binding by lazy {
        Thv3PairingBinding.inflate(layoutInflater)
    }

    /**
     * Must be set before a network loss triggers showBanner; reading it earlier throws.
     */
    lateinit var notificationBannerComponent: SharedElementTransition

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Posted to the main looper because the banner animation touches views and this
            // callback is not run on the UI thread.
            Handler(Looper.getMainLooper()).post {
                showNoNetworkBanner(this@Thv3PairingActivity)
            }
        }

        private fun showNoNetworkBanner(activity: Thv3PairingActivity) {
            activity.showBanner(activity.getString(R.string.no_network_available), R.drawable.ic_wifi)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.isWorking.observe(this) { isWorking ->
            setIsLoading(isWorking)
        }
        // Every event leads to onPairingCanceled, which goes home whether the value is true or
        // false.
        viewModel.pairedDeviceStatus.observeEvent(this, ::onPairingCanceled)

        // Throws if the launching intent has no device extra, because the cast targets a non-null
        // type.
        viewModel.restorePairingState(readDeviceExtra(intent))

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.thv3_pairing_nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        val isLocaleChinese = readLocaleChineseExtra(intent)
        // The locale flag reaches the graph's start destination as its arguments; an absent extra
        // means false.
        navController.setGraph(
            R.navigation.thv3_pairing_nav_graph,
            Thv3PairingFoundFragmentArgs.Builder(isLocaleChinese).build().toBundle(),
        )
        registerNetworkCallback()
    }

    override fun onDestroy() {
        (getSystemService(ConnectivityManager::class.java) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    private fun setWindowFocusable(window: Window, enable: Boolean) {
        if (enable) {
            // FLAG_NOT_TOUCHABLE makes the window pass on all touch events; clearing it restores
            // input.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private fun showBanner(text: String, icon: Int) {
        val deviceHeight = resources.statusBarHeight()
        // The banner layout is animated using the status bar height, a 500 ms value and a 5000 ms
        // delay, showing the text and icon inside the included banner view.
        notificationBannerComponent.animateTransition(
            binding.notificationLayout,
            deviceHeight.toFloat(),
            1f, 0f,
            500L,
            delaySecond = 5000L,
            binding.notificationInclude.root,
            text,
            icon,
            true,
        )
    }

    private fun registerNetworkCallback() {
        val connectivityManager = getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        // Multiple transport types are matched as alternatives, so a Wi-Fi or cellular network
        // with internet access satisfies the request.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        // requestNetwork reports onLost when the network matched for this request goes away, which
        // triggers the banner.
        connectivityManager.requestNetwork(networkRequest, networkCallback)
    }

    private fun onPairingCanceled(isCanceled: Boolean) {
        // These flags replace the whole task with the home screen, so back can't return into
        // pairing, and finish closes this instance.
        startActivity(
            MyHomeActivity.createIntent(this).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        )
        finish()
    }

    private fun setIsLoading(isLoading: Boolean) {
        binding.progressBarLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
        // Blocks touches and back navigation while loading
        setWindowFocusable(window, !isLoading)
        // onBackPressed reads this, so back navigation stays blocked until loading ends.
        backPressEnabled = !isLoading
    }

    override fun onBackPressed() {
        if (backPressEnabled) {
            super.onBackPressed()
        }
    }

    companion object {

        private const val ARG_THV3_DEVICE = "Thv3PairingActivity.ARG_THV3_DEVICE"
        private const val ARG_IS_LOCALE_CHINESE = "Thv3PairingActivity.ARG_IS_LOCALE_CHINESE"

        /**
         * Callers should build the launching intent here so both extras use the keys that onCreate
         * reads.
         */
        fun createIntent(context: Context, device: Thv3Device, isLocaleChinese: Boolean): Intent {
            return Intent(context, Thv3PairingActivity::class.java)
                .apply { putDevice(this, device) }
                .apply { putLocaleChinese(this, isLocaleChinese) }
        }

        private fun putDevice(intent: Intent, device: Thv3Device) {
            intent.putExtra(ARG_THV3_DEVICE, device)
        }

        private fun readDeviceExtra(intent: Intent): Thv3Device {
            // Read as Serializable, so this relies on putExtra having stored the device through
            // its Serializable overload.
            return intent.getSerializableExtra(ARG_THV3_DEVICE) as Thv3Device
        }

        private fun putLocaleChinese(intent: Intent, isLocaleChinese: Boolean) {
            intent.putExtra(ARG_IS_LOCALE_CHINESE, isLocaleChinese)
        }

        private fun readLocaleChineseExtra(intent: Intent): Boolean {
            return intent.getBooleanExtra(ARG_IS_LOCALE_CHINESE, false)
        }
    }
}
