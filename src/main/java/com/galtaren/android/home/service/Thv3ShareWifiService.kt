/*
 * Foreground-less service that, once started, watches Wi-Fi networks and asks `serviceModel` to
 * send the Wi-Fi name whenever a Wi-Fi network reports internet capability. Registration happens
 * on the first start command and is undone in `onDestroy`, which also disposes the sender's
 * subscriptions. `serviceModel` must be assigned before any callback fires or the service is
 * destroyed.
 */
package com.galtaren.android.home.service

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import logging.AppLogger

internal class Thv3ShareWifiService : BaseShareWifiService() {

    /**
     * Guards against registering twice on repeated start commands and against unregistering a
     * callback that was never registered, which `ConnectivityManager` rejects.
     */
    private var isWifiCallbackRegistered: Boolean = false
    private lateinit var connectivityManager: ConnectivityManager

    lateinit var serviceModel: WifiNameSender

    private val networkCallback: ConnectivityManager.NetworkCallback = object :
            ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // Capability changes can be reported several times for one network, so the name may be
            // sent more than once.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                serviceModel.sendWifiName()
            }
        }

        override fun onLost(network: Network) {
            AppLogger.info("onLost")
        }
    }

    override fun onDestroy() {
        if (isWifiCallbackRegistered) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            isWifiCallbackRegistered = false
        }
        serviceModel.dispose()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        registerWifiCallback()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun registerWifiCallback() {
        if (isWifiCallbackRegistered) {
            return
        }
        // Assigned only here, so `onDestroy` reads it only after the flag shows it is set.
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        connectivityManager.registerNetworkCallback(
                builder.build(),
                networkCallback
        )
        isWifiCallbackRegistered = true
    }

    companion object
}
