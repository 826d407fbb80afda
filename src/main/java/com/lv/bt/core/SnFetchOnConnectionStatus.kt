/*
 * On every connection status change, clears the stored device information, then requests the
 * serial number, earbud position and secondary serial number again.
 */
package com.lv.bt.core

import android.content.Context
import com.lv.bt.enums.EarphoneConnectionStatus
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo
import com.qualcomm.qti.gaiaclient.core.data.EarbudInfo

class SnFetchOnConnectionStatus(
    private val applicationContext: Context
) : (EarphoneConnectionStatus) -> Unit {
    override fun invoke(status: EarphoneConnectionStatus) {
        // The status value is never inspected; the reset always runs before the three fetches.
        BluetoothEngine.deviceInfoRepository.resetInformationData()
        BluetoothEngine.deviceInfoRepository.fetchDeviceInfo(applicationContext, DeviceInfo.SERIAL_NUMBER)
        BluetoothEngine.deviceInfoRepository.fetchEarbudInfo(applicationContext, EarbudInfo.EARBUD_POSITION)
        BluetoothEngine.deviceInfoRepository.fetchEarbudInfo(applicationContext, EarbudInfo.SECONDARY_SERIAL_NUMBER)
    }
}
