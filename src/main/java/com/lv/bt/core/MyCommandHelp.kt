package com.lv.bt.core

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import com.lv.bt.util.AppConfigUtil
import com.lv.bt.util.ConnectedManager
import com.lv.bt.util.support.DeviceID
import com.qualcomm.qti.gaiaclient.core.data.BluetoothDeviceWithSku
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository
import com.qualcomm.qti.gaiaclient.core.utils.BytesUtils

/**
 * Reads from the connected earphones what a scan-and-connect reports once the connect is over:
 * the product information and the LE advertising settings.
 */
internal object MyCommandHelp {

    /**
     * Asks the device for its product id; deviceType is the model it names, null with a reason
     * when it names none.
     */
    fun readProductInfo(
        context: Context,
        callback: (product: ByteArray?, deviceType: DeviceID?, reason: String) -> Unit
    ) {
        val repository = GemoNewProtocolRepository.getInstance()
        repository.setProductIdListener { productId ->
            // One answer per request.
            repository.setProductIdListener(null)
            val deviceType = AppConfigUtil.findDeviceModelByProductId(productId)
            callback(
                productId,
                deviceType,
                if (deviceType != null) "" else
                    "Product id [${BytesUtils.getHexadecimalStringFromBytes(productId)}] is invalid, please check."
            )
        }
        repository.getProductId(context)
    }

    /**
     * The device that the LE advertising settings name: the earphones of the last connection
     * record, as the phone's adapter knows them; null without a record or a valid address.
     */
    @SuppressLint("MissingPermission")
    fun getLEAdvDataV2Settings(context: Context, returnData: (BluetoothDevice?) -> Unit) {
        val mac = getPreviousConnectedDeviceMac(context).deviceMac
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter
        returnData(mac?.takeIf { BluetoothAdapter.checkBluetoothAddress(it) }?.let { adapter?.getRemoteDevice(it) })
    }
}

/** The device the settings name, with the product id read from the earphones. */
@SuppressLint("MissingPermission")
internal fun BluetoothDevice.toBluetoothDeviceWithSku(product: ByteArray?): List<BluetoothDeviceWithSku> =
    listOf(
        BluetoothDeviceWithSku(
            this,
            product,
            name ?: "",
            AppConfigUtil.findDeviceModelByProductId(product)?.toRequestModel()
        )
    )

/** Name and MAC address of the device connected last, from the connection records. */
internal data class PreviousConnectedDeviceMac(val deviceName: String?, val deviceMac: String?)

internal fun getPreviousConnectedDeviceMac(context: Context): PreviousConnectedDeviceMac {
    val last = ConnectedManager.getPreviouslyConnectedRecordList(context)
        .maxByOrNull { it.lastConnectedTime }
    return PreviousConnectedDeviceMac(last?.deviceName, last?.deviceMacAddress)
}

/** Whether the phone holds a bond with the device of this MAC address. */
@SuppressLint("MissingPermission")
internal fun isBonded(context: Context, deviceMac: String): Boolean {
    val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter ?: return false
    return adapter.bondedDevices.orEmpty().any { it.address.equals(deviceMac, ignoreCase = true) }
}
