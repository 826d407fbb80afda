/*
 * Gives Context shortcuts to system services, package queries and content loading. Service getters
 * cast getSystemService results directly, so a null or mismatched service throws. The exception is
 * companionDeviceManager, which returns null unless isCompanionDeviceApiAvailable passes.
 */
package com.galtaren.android.arch.domain.extension

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager

import androidx.core.app.NotificationManagerCompat

/**
 * The !! throws if the installed package reports no versionName.
 */
val Context.versionName: String
    get() = packageManager.getPackageInfo(packageName, 0).versionName!!

val Context.userAgent: String
    get() {
        // Keeps the text before the first underscore, so "2.4.1_beta" gives "2.4.1"; a name
        // without underscores is used whole.
        val appLabel = versionName.let {
            val nameParts = it.split("_")
            return@let if (nameParts.isNotEmpty()) nameParts.first() else it
        }
        return "LvConnect/$appLabel (Android)"
    }

val Context.bluetoothManager: BluetoothManager
    get() = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

/**
 * Bluetooth low energy
 */
val Context.bleScanner: BluetoothLeScanner
    get() = bluetoothManager.adapter.bluetoothLeScanner

val Context.powerManager: PowerManager
    get() = getSystemService(Context.POWER_SERVICE) as PowerManager

val Context.connectivityManager: ConnectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

val Context.wifiManager: WifiManager
    get() = getSystemService(Context.WIFI_SERVICE) as WifiManager

/**
 * Returns false only when the package is unknown to the package manager; other exceptions
 * propagate.
 */
fun Context.isAppInstalled(packageName: String) = try {
    packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
    true
} catch (_: PackageManager.NameNotFoundException) {
    false
}

/**
 * True when this app's package is among the enabled notification listener packages.
 */
fun Context.isNotificationListeningGranted() =
        NotificationManagerCompat.getEnabledListenerPackages(this).contains(packageName)

val Context.companionDeviceManager: CompanionDeviceManager?
    get() {
        var manager: CompanionDeviceManager? = null
        if (isCompanionDeviceApiAvailable()) {
            manager = getSystemService(CompanionDeviceManager::class.java)
        }
        return manager
    }

/**
 * Requires API level S or higher and the companion device setup feature; if either is missing, the
 * result is false.
 */
fun Context.isCompanionDeviceApiAvailable(): Boolean {
    val sdkVersion = Build.VERSION.SDK_INT

    return sdkVersion >= Build.VERSION_CODES.S &&
            packageManager.hasSystemFeature(PackageManager.FEATURE_COMPANION_DEVICE_SETUP)
}

fun Context.getDrawableFromUri(uri: Uri): Bitmap {
    // openInputStream may return null, and decodeStream returns null on undecodable data; either
    // case ends in the exception below.
    val bitmap = contentResolver.openInputStream(uri)?.use { inputStream ->
        BitmapFactory.decodeStream(inputStream)
    }

    if (bitmap == null) {
        throw IllegalStateException("Context.getDrawableFromUri content provider crashed on $uri")
    }
    return bitmap
}
