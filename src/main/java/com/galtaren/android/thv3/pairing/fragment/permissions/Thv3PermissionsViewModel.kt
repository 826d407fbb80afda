/*
 * Holds the source permissions and the share-data-privacy setting for the connected device during
 * the permissions step. It exposes both as state flows and posts any error to a one-shot event.
 * observePermissions or resetPermissions fill the permissions map. setPermission then merges one
 * source into that map, writes the whole map through a use case and also sets that single source
 * on the device. The privacy value can come from the device through getShareDataPrivacy, from the
 * locale observer, or from a direct call. The defaultPermissions flag is set by whichever of
 * observePermissions or resetPermissions ran last, and it is passed along with every write.
 */
package com.galtaren.android.thv3.pairing.fragment.permissions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.common.DeviceViewModel
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.model.Thv3SourcesMap
import thv3.usecase.GetShareDataPrivacyUseCase
import thv3.usecase.SetSourcesPermissionsUseCase
import thv3.usecase.Thv3ObservePermissionsUseCase
import thv3.usecase.Thv3SetShareDataPrivacyUseCase
import thv3.usecase.Thv3SetSourceUseCase
import event.SingleLiveEvent
import locale.usecase.LocaleStateUseCase as LocaleToggleUseCase
import io.reactivex.rxkotlin.addTo
import logging.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class Thv3PermissionsViewModel(
    private val thv3ObservePermissionsUseCase: Thv3ObservePermissionsUseCase,
    private val thv3SetPermissionsUseCase: SetSourcesPermissionsUseCase,
    private val thv3GetShareDataPrivacyUseCase: GetShareDataPrivacyUseCase,
    private val thv3SetShareDataPrivacyUseCase: Thv3SetShareDataPrivacyUseCase,
    private val thv3SetSingleSource: Thv3SetSourceUseCase,
    private val isLocaleChineseOrKorean: LocaleToggleUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle
) : DeviceViewModel(savedStateHandle) {

    /**
     * True after observePermissions and false after resetPermissions; sent as the third argument
     * to setSourcesPermissions and as shouldUpdateBackup for privacy writes.
     */
    private var defaultPermissions: Boolean = true
    private var isActive: Boolean = true

    private val errorLiveData = SingleLiveEvent<Throwable>()
    private val permissionsFlow = MutableStateFlow<Thv3SourcesMap?>(null)
    private val shareDataPrivacyFlow = MutableStateFlow<Boolean?>(null)

    fun setPermission(permissionSource: Thv3Source, permissionValue: Boolean) {
        AppLogger.log(
            "setPermission: ${"permissionSource" to permissionSource}\n${"permissionValue" to permissionValue}"
        )
        viewModelScope.launch(dispatchersProvider.io) {
            // With no map loaded there is nothing to merge into, so the change is dropped until
            // observePermissions or resetPermissions has filled the flow.
            val existingPermissions = permissionsFlow.value ?: return@launch
            // Adding a pair replaces only that source's entry: {A=true, B=true} plus (B to false)
            // gives {A=true, B=false}.
            val thv3SourcesMap = existingPermissions + (permissionSource to permissionValue)
            val thv3Sources =
                Thv3SourcesMap.fromMap(thv3SourcesMap) ?: return@launch
            AppLogger.log(
                "setPermission: ${"permissionSource" to permissionSource}\n${"permissionValue" to permissionValue}\n${"newPermissions" to thv3Sources}"
            )
            runCatching {
                val setResult = thv3SetPermissionsUseCase.setSourcesPermissions(
                    connection.callerId(),
                    newSourcesPermissions = thv3Sources,
                    defaultPermissions
                )
                AppLogger.log("setPermission success: ${"setResult" to setResult}")
                // The local map only moves to the new value when the use case reports true; on
                // false the old map stays, but the single source below is still sent.
                if (setResult) {
                    permissionsFlow.value = thv3Sources
                }
                // Errors from this subscription go to the first callback, and the disposable joins
                // compositeDisposable.
                thv3SetSingleSource.subscribe(
                    Thv3SetSourceUseCase.Params(
                        device = connection.caller(),
                        source = permissionSource,
                        value = permissionValue
                    ),
                    {
                        errorLiveData.postValue(it)
                    },
                    {
                        AppLogger.log("Source setted")
                    }).addTo(compositeDisposable)
            }.onFailure {
                // Catches exceptions thrown by setSourcesPermissions or by the subscribe call.
                // Errors that arrive later through the subscription go to its own error callback
                // instead.
                AppLogger.log("setPermission error: ${"error" to it}")
                errorLiveData.postValue(it)
            }
        }
    }

    private val loadingFlow = MutableStateFlow(false)

    /** Whether the step waits for the watch to take the services. */
    val loading: StateFlow<Boolean>
        get() = loadingFlow

    fun setLoading(isLoading: Boolean) {
        loadingFlow.value = isLoading
    }

    fun setActive(isActive: Boolean) {
        this.isActive = isActive
    }

    fun reapplyShareDataPrivacy() {
        // When no value is known yet, false is written.
        setShareDataPrivacy(shareDataPrivacyFlow.value ?: false)
    }

    fun setShareDataPrivacy(shareDataPrivacy: Boolean) {
        viewModelScope.launch(dispatchersProvider.io) {
            runCatching {
                val setResult =
                    thv3SetShareDataPrivacyUseCase.setShareDataPrivacy(
                        deviceAddress = connection.callerId(),
                        shareDataPrivacy = shareDataPrivacy,
                        shouldUpdateBackup = defaultPermissions
                    )
                // As in setPermission, the flow only changes when the write reports true.
                if (setResult) {
                    shareDataPrivacyFlow.value = shareDataPrivacy
                    AppLogger.log("setShareDataPrivacy success ${shareDataPrivacyFlow.value}")
                }
            }.onFailure {
                errorLiveData.postValue(it)
            }
        }
    }

    /**
     * Changes only the local value and writes nothing to the device.
     */
    fun updateShareDataPrivacyValue(shareDataPrivacy: Boolean) {
        shareDataPrivacyFlow.value = shareDataPrivacy
    }

    val permissions: StateFlow<Thv3SourcesMap?>
        get() = permissionsFlow

    val shareDataPrivacyFlowL: StateFlow<Boolean?>
        get() = shareDataPrivacyFlow

    /**
     * Collects for as long as viewModelScope lives. Each emission overwrites the same flow that
     * the locale observer and setShareDataPrivacy write, so the latest writer wins.
     */
    fun getShareDataPrivacy() {
        viewModelScope.launch(dispatchersProvider.io) {
            thv3GetShareDataPrivacyUseCase
                .getShareDataPrivacy(connection.callerId())
                .catch {
                    errorLiveData.postValue(it)
                }
                .collect {
                    shareDataPrivacyFlow.value = it
                }
        }
    }

    fun observeShareDataPrivacyChanges() {
        isLocaleChineseOrKorean.subscribe(
            { errorLiveData.postValue(it) }
        ) {
            // Stored inverted: an emitted true becomes privacy false.
            shareDataPrivacyFlow.value = !it
        }.addTo(compositeDisposable)
    }

    /**
     * Enables every source locally without writing to the device; a later setPermission sends the
     * merged map with defaultPermissions false.
     */
    fun resetPermissions() {
        val newMap = Thv3SourcesMap()
        Thv3Source.values().forEach {
            newMap[it] = true
        }
        defaultPermissions = false
        permissionsFlow.value = newMap
    }

    fun observePermissions() {
        AppLogger.log("observePermissions")
        // Set before collecting, so any write made after this call passes true.
        defaultPermissions = true
        viewModelScope.launch(dispatchersProvider.io) {
            thv3ObservePermissionsUseCase
                .observePermissions(connection.callerId())
                .catch {
                    AppLogger.log("observePermissions error: ${"error" to it}")
                    errorLiveData.postValue(it)
                }
                .collect {
                    AppLogger.log("observePermissions success: ${"permissions" to it}")
                    // Each emission replaces the whole map, including entries changed by
                    // setPermission or resetPermissions.
                    permissionsFlow.value = it
                }
        }
    }
}
