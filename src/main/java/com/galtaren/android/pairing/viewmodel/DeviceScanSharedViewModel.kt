/*
 * Holds scan and result state shared between pairing screens. startScan only posts a request flag,
 * while runUnifiedScan runs the scan in a coroutine on the IO dispatcher. That coroutine publishes
 * found devices to devices, reports failures through a single-fire error event, and sets scanning
 * true before the work and false after it. stopScan cancels the stored job. checkUserChinese
 * resolves the locale use case and emits the given device paired with that boolean through
 * thv3Result.
 */
package com.galtaren.android.pairing.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3Device
import event.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import locale.usecase.LocaleStateUseCase
import logging.AppLogger
import pairing.scan.UnifiedScanUseCase

class DeviceScanSharedViewModel(
    private val isLocaleChinese: LocaleStateUseCase,
    private val unifiedScanUseCase: UnifiedScanUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) : ViewModel() {

    private val _scanRequested = MutableLiveData<Boolean>()
    private val errorEvent = SingleLiveEvent<Throwable>() // event
    /**
     * Null until a scan succeeds; each successful scan replaces the whole list.
     */
    private val devicesState = MutableStateFlow<List<Device>?>(null)
    private val thv3ResultEvent = SingleLiveEvent<Pair<Thv3Device, Boolean>>() // event
    private val scanningState = MutableLiveData<Boolean>()

    /**
     * Only the most recently launched job is kept, because each runUnifiedScan overwrites it, so
     * stopScan cancels only that one.
     */
    private var scanJob: Job? = null

    val scanRequested: LiveData<Boolean> = _scanRequested
    val devices: StateFlow<List<Device>?> = devicesState
    val thv3Result: LiveData<Pair<Thv3Device, Boolean>> = thv3ResultEvent
    val scanning: LiveData<Boolean> = scanningState

    /**
     * Both outcomes are posted, so this may be called from any thread; an error produces no
     * thv3Result emission.
     */
    fun checkUserChinese(device: Thv3Device) {
        AppLogger.debug("checkIsUserChineseBeforeNavigatingToThv3Found: ${"device" to device}}")
        isLocaleChinese.subscribe(
            { it: Throwable ->
                AppLogger.debug("checkIsUserChineseBeforeNavigatingToThv3Found: onError ${"error" to it}}")
                errorEvent.postValue(it)
            },
            {
                AppLogger.debug("checkIsUserChineseBeforeNavigatingToThv3Found: onSuccess ${"isLocaleChinese" to it}}")
                thv3ResultEvent.postValue(device to it)
            },
        )
    }

    fun startScan() {
        _scanRequested.postValue(true)
    }

    /**
     * Scanning is cleared here right away, because the cancelled coroutine rethrows and never
     * reaches its own final post.
     */
    fun stopScan() {
        scanJob?.cancel()
        scanJob = null
        scanningState.postValue(false)
    }

    fun runUnifiedScan() {
        AppLogger.debug("unifiedScan")
        scanningState.postValue(true)
        scanJob = viewModelScope.launch(dispatchersProvider.io) {
            try {
                val scannedDevices = unifiedScanUseCase.unifiedScan()
                AppLogger.debug("unifiedScan: onSuccess ${"scannedDevices" to scannedDevices}")
                devicesState.value = scannedDevices
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                AppLogger.error("unifiedScan: error ${"error" to ex}")
                // Observers receive only a generic message; the original exception appears only in
                // the log.
                errorEvent.postValue(Throwable("Can't scan devices"))
            }
            // Reached after success or after a non-cancellation failure.
            scanningState.postValue(false)
        }
    }
}
