/*
 * Holds locale state for a device in private mutable flows and exposes them as read-only state
 * flows for the UI. listAvailableLocales loads the choices through a callback subscription,
 * observeDeviceLocale streams the device's current locale, and setLocale writes a new one. All
 * three share the loading and error flows, so every failure lands in the same error state.
 */
package com.galtaren.android.thv3.locale

import androidx.lifecycle.viewModelScope
import app.viewmodel.DisposableViewModel
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import thv3.temperature.Thv3GetLocaleUseCase
import thv3.temperature.Thv3LocaleResult
import thv3.temperature.Thv3SetLocaleUseCase
import thv3.usecase.GetLocalesUseCase
import logging.AppLogger

class Thv3LocaleViewModel(
    private val thv3RetrieveLocales: GetLocalesUseCase,
    private val thv3GetLocaleUseCase: Thv3GetLocaleUseCase,
    private val thv3SetLocaleUseCase: Thv3SetLocaleUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) : DisposableViewModel() {

    /**
     * Holds the latest failure from any operation; it starts as null and is never reset to null
     * here.
     */
    private val errorFlow = MutableStateFlow<Throwable?>(null)
    val error = errorFlow as StateFlow<Throwable?>

    private val loadingFlow = MutableStateFlow(false)
    val loading = loadingFlow as StateFlow<Boolean>

    /**
     * Null means the list has not loaded yet, which is different from an empty list.
     */
    private val localesFlow = MutableStateFlow<List<Thv3Locale>?>(null)
    val locales = localesFlow as StateFlow<List<Thv3Locale>?>

    private val localeFlow = MutableStateFlow<Thv3Locale?>(null)
    val locale: StateFlow<Thv3Locale?> = localeFlow

    fun listAvailableLocales() {
        AppLogger.log("listAvailableLocales")
        loadingFlow.value = true
        thv3RetrieveLocales.subscribe(
            onError = { error ->
                AppLogger.log("listAvailableLocales error $error")
                loadingFlow.value = false
                errorFlow.value = error
            },
            onSuccess = { locales ->
                AppLogger.log("listAvailableLocales onSuccess")
                loadingFlow.value = false
                this.localesFlow.value = locales
            },
        )
    }

    /**
     * Collects in viewModelScope on the IO dispatcher until the scope ends. Results other than
     * Thv3LocaleSuccess are ignored, so localeFlow keeps its last value. Each call starts another
     * collector.
     */
    fun observeDeviceLocale(deviceAddress: String) {
        AppLogger.log("observeDeviceLocale $deviceAddress")
        viewModelScope.launch(dispatchersProvider.io) {
            thv3GetLocaleUseCase
                .listenLocale(deviceAddress)
                .catch { error ->
                    AppLogger.log(("error Locale" to error).toString())
                    // Once catch runs, the upstream flow has ended, so locale updates stop until
                    // this method is called again.
                    errorFlow.emit(error)
                }
                .collect { localeResult ->
                    if (localeResult is Thv3LocaleResult.Thv3LocaleSuccess) {
                        AppLogger.log("getLocale: ${"locale" to localeResult.locale}")
                        localeFlow.emit(localeResult.locale)
                    }
                }
        }
    }

    /**
     * Any result other than Thv3LocaleError counts as success, and localeFlow then takes the
     * requested value rather than one read back from the device.
     */
    fun setLocale(deviceAddress: String, value: Thv3Locale) {
        AppLogger.log("setLocale $value")
        viewModelScope.launch(dispatchersProvider.io) {
            loadingFlow.emit(true)
            runCatching {
                val localeResult = thv3SetLocaleUseCase.setLocale(deviceAddress, value)
                AppLogger.log("setLocale onComplete ${"localeResult" to localeResult}")
                when (localeResult) {
                    is Thv3LocaleResult.Thv3LocaleError -> {
                        loadingFlow.emit(false)
                        errorFlow.emit(localeResult.throwable)
                    }
                    else -> {
                        loadingFlow.emit(false)
                        localeFlow.emit(value)
                    }
                }
            }.onFailure {
                // Exceptions thrown by the call also clear loading and reach errorFlow.
                AppLogger.logError("setLocale error $it")
                loadingFlow.emit(false)
                errorFlow.emit(it)
            }
        }
    }
}
