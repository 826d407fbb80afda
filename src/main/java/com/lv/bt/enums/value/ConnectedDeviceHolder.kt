package com.lv.bt.enums.value

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo.ConnectedDeviceInfo

/**
 * Holds paired and saved device lists; data-class equality compares both lists.
 */
data class ConnectedDeviceHolder(var pairedList: List<ConnectedDeviceInfo>,var savedList:List<ConnectedDeviceInfo>): SettingValue
