/*
 * Reads the paired-device list once by turning the repository's current-value callback into a
 * flow. A THIS_DEVICE value stores this device's MAC address; a CONNECTED_DEVICES value has each
 * saved entry mapped with that address, and the list is sent before the flow closes. The caller
 * takes the first emission within five seconds.
 */
package epv3.usecase

import com.lv.bt.callback.SettingCallback
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.ConnectedDeviceHolder
import com.lv.bt.enums.value.SettingValue
import com.lv.bt.enums.value.ThisDeviceValue
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.epv3Data.repository.Epv3Repository
import com.galtaren.epv3Domain.model.Epv3ConnectedDeviceInfo
import mapper.ConnectedDeviceInfoMapper
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger

class GetPairedDevicesUseCase(
    private val epv3Repository: Epv3Repository,
    private val connectedDeviceInfoMapper: ConnectedDeviceInfoMapper,
) {

    suspend fun getPairedDevices(): List<Epv3ConnectedDeviceInfo> {
        return callbackFlow {
            AppLogger.debug("callbackFlow getPairedDevices")
            // Shared across callback calls, so the mapper gets the address only if THIS_DEVICE was
            // reported before CONNECTED_DEVICES; otherwise it receives null.
            var macAddress: ByteArray? = null
            epv3Repository.registerCurrentValueCallback(object : SettingCallback.GotCurrentValueCallback{
                override fun onGotCurrentValue(key: SettingKey, value: SettingValue?): Boolean {
                    // A null value is logged and answered with true, and the flow stays open for
                    // later values.
                    if (value == null) {
                        AppLogger.error("get setting error ${key.key}")
                        return true
                    }
                    when (key) {
                        SettingKey.THIS_DEVICE -> {
                            value as ThisDeviceValue
                            macAddress = value.macAddress
                            AppLogger.debug("THIS_DEVICE MAC ADDRESS BYTEARRAY $macAddress")
                        }

                        SettingKey.CONNECTED_DEVICES -> {
                            if(value is ConnectedDeviceHolder){
                                // Because this is a set, mapped entries that compare equal are
                                // merged before the list is sent.
                                val set = mutableSetOf<Epv3ConnectedDeviceInfo>()
                                value.savedList.forEach {
                                    AppLogger.debug("item before transform it.enable ${it.isEnable} it.isPaired${it.isPaired}")
                                    set.add(connectedDeviceInfoMapper.map(it,macAddress))

                                }
                                AppLogger.debug("send Set $set")
                                try{
                                    // trySend does not suspend, and the close() right after it
                                    // ends the flow, so first() receives this single list.
                                    trySend(set.toList())
                                    close()
                                }catch (e:Throwable){
                                    AppLogger.error("failed to Set $set")
                                    close()
                                }

                                return true
                            }

                        }
                        else -> {
                            // Any key other than THIS_DEVICE or CONNECTED_DEVICES ends the flow
                            // without sending a list.
                            close()
                            return false
                        }
                    }
                    // Reached after THIS_DEVICE, and after a CONNECTED_DEVICES value that is not a
                    // ConnectedDeviceHolder; in both cases the flow stays open.
                    return false
                }

            })

            // Keeps the callbackFlow open until one of the close() calls above runs or the
            // collector cancels.
            awaitClose()
        }
            .catch {
                AppLogger.error("catch $it")

            }
            .onCompletion {
                AppLogger.debug("onCompletion")

            }
            .let {
                // No device list within 5 seconds ends in LvTimeoutException
                withTimeoutOrNull(5_000L) {
                    it.first()
                } ?: throw LvTimeoutException
            }
    }
}
