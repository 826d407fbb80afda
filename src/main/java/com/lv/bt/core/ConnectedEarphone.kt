package com.lv.bt.core

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition
import com.qualcomm.qti.gaiaclient.core.repository.Resource
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository

/**
 * One earbud of the connected pair. Its battery level is read from the device once, on creation,
 * and then published through batteryLevelAsResource.
 */
class ConnectedEarphone internal constructor(
    val position: EarbudPosition,
    context: Context,
) {
    private val batteryLevel = MutableLiveData<Resource<Int, Void>>()

    val batteryLevelAsResource: LiveData<Resource<Int, Void>>
        get() = batteryLevel

    init {
        val repository = GemoNewProtocolRepository.getInstance()
        // Returning true drops the listener after the first report: one reading per earbud.
        repository.addBatteryLevelListener { left, right ->
            batteryLevel.postValue(Resource.data(if (position == EarbudPosition.RIGHT) right else left))
            true
        }
        repository.getBatteryLevel(context)
    }
}
