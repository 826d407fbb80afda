/*
 * Fetches the Bluetooth, Wi-Fi and connectivity system services from a Context and casts each one
 * to its manager class; the Wi-Fi lookup goes through applicationContext, and the other two use
 * the receiver context directly.
 */
package com.galtaren.android.arch.domain.extension

import android.bluetooth.BluetoothManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

fun Context.getBluetoothManager(): BluetoothManager =
    getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

fun Context.getWifiManager(): WifiManager =
    applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

fun Context.getConnectivityManager(): ConnectivityManager =
    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
