/*
 * Tracks the outcome of a firmware update check for each device, keyed by MAC address, in an
 * observable map. checkAvailableUpdate first records LOADING for the device. It then queries the
 * update service through apiManager.getResult with the device's identifiers and the phone's OS
 * brand and model. The HTTP outcome becomes AVAILABLE, UP_TO_DATE or ERROR and overwrites that
 * device's entry. When an update is available, a firmware download is also started in the
 * background without being awaited.
 */
package app.firmware.data

import android.content.Context
import android.util.Log
import app.api.ApiManager
import app.api.ApiManager.Result2
import device.info.DeviceInfo2
import com.google.gson.Gson
import firmware.json.ErrorJson
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import update.info.DeviceInfo
import update.info.UpdateInfo
import update.info.UpdateRequest

class UpdateRepository(
    private val apiManager: ApiManager,
    private val firmwareRepository: FirmwareRepository,
    private val context: Context
) {

    enum class UpdateState {
        UNKNOWN,
        LOADING,
        AVAILABLE,
        UP_TO_DATE,
        ERROR,
    }

    data class UpdateResult<T : Any>(
        val updateState: UpdateState,
        val data: T? = null,
        val error: ErrorJson? = null
    )

    /**
     * Each write replaces the whole map instead of mutating it, so the StateFlow sees an unequal
     * value and notifies collectors; writing a result equal to the stored one triggers no new
     * emission.
     */
    private val updateStates =
        MutableStateFlow<Map<String /* deviceId */, UpdateResult<UpdateInfo>>>(mapOf())

    val updateStatesFlow: StateFlow<Map<String, UpdateResult<UpdateInfo>>> =
        updateStates

    private suspend fun putResult(
        macAddress: String,
        result: UpdateResult<UpdateInfo>
    ) {
        // Locking makes the read-copy-write atomic, so concurrent checks for different devices
        // cannot overwrite each other's entries.
        synchronized(updateStates) {
            updateStates.value = updateStates.value.toMutableMap().apply {
                this[macAddress] = result
            }
        }

        updateStates.emit(updateStates.value)
    }

    suspend fun checkAvailableUpdate(cacheDir: File, device: DeviceInfo) {
        // Observers see LOADING until one of the later putResult calls replaces it with the final
        // state.
        putResult(device.macAddress, UpdateResult(UpdateState.LOADING))
        Log.v("FOTA_TESS", "checkAvailableUpdates ${cacheDir.path} $device")
        val result = apiManager.getResult {
            apiManager.updateService.checkAvailableUpdate(
                HashMap<String, String>().apply {
                    put("mac_address", device.macAddress)
                    put("serial_number", device.serialNumber)
                    put("current_firmware_version", device.currentFirmwareVersion)
                    put("phone_os", DeviceInfo2.getOsBrand(context))
                    put("phone_model", DeviceInfo2.getModel())
                }
            )
        }
        Log.v("FOTA_TESS", "checkAvailableUpdates 123 $result}")
        when (result) {

            is Result2.Success -> {
                val response = result.result
                val code = response.code()
                val body = response.body()
                Log.v("FOTA_TESS", "checkAvailableUpdates result $code ${body?.toString()}")
                // Only a 200 response with a parsed body counts as available; a 200 with a null
                // body falls through to the error branch, where a missing error body makes Gson
                // return null, giving ERROR with no details.
                val updateResult: UpdateResult<UpdateInfo> = if (code == 200 && body != null) {
                    // The download runs in its own scope on the Default dispatcher and is not
                    // awaited, so AVAILABLE is published at once and a download failure does not
                    // change this result.
                    CoroutineScope(Dispatchers.Default).launch {
                        firmwareRepository.checkAndDownload(
                            cacheDir,
                            UpdateRequest(
                                body.firmwareId,
                                body.filePath,
                                body.hashCode
                            )
                        )
                    }
                    UpdateResult(
                        UpdateState.AVAILABLE, UpdateInfo(
                            body.firmwareId,
                            body.version,
                            body.changeLog,
                            body.filePath,
                            body.hashCode
                        )
                    )
                } else if (code == 204) {
                    UpdateResult(UpdateState.UP_TO_DATE)
                } else {
                    // Any failure while reading or parsing the error body is swallowed, and the
                    // state is still ERROR, just without an ErrorJson.
                    val errorResponse: ErrorJson? = try {
                        val gson = Gson()
                        gson.fromJson<ErrorJson>(
                            response.errorBody()?.string(),
                            ErrorJson::class.java
                        )
                    } catch (_: Exception) {
                        null
                    }
                    UpdateResult(UpdateState.ERROR, error = errorResponse)
                }
                putResult(device.macAddress, updateResult)
            }

            is Result2.Failure -> {
                // A Failure carries no HTTP response here, so ERROR is stored without error
                // details.
                putResult(device.macAddress, UpdateResult(UpdateState.ERROR))
            }

        }
    }

}
