/*
 * Loads the user's shared devices on the IO dispatcher and exposes the outcome as a state flow
 * that starts as Loading. Callers must call loadSharedDevices; each Success result replaces the
 * state with its watches and each Error result replaces it with Error.
 */
package com.galtaren.android.user.mydevices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import shared.devices.registry.SharedDeviceWatch as Watch
import user.usecase.UserSharedDevicesUseCase

class UserProfileMyDevicesViewModel (
    userSharedDevicesUseCase: UserSharedDevicesUseCase,
    dispatcher: IDispatchersProvider
) : ViewModel() {

    private val sharedDevicesUseCase = userSharedDevicesUseCase
    private val dispatchersProvider = dispatcher

    /**
     * Stays Loading until the first Success or Error result arrives.
     */
    val state = MutableStateFlow<UiState>(UiState.Loading)

    /**
     * Each call launches a new collection in the ViewModel scope, and that collection ends when
     * the scope is cleared. Any result other than Success or Error leaves the current state
     * unchanged.
     */
    fun loadSharedDevices() {
        viewModelScope.launch(dispatchersProvider.io) {
            sharedDevicesUseCase.userSharedDevices().collect { result ->
                if (result is UserSharedDevicesUseCase.UserSharedDevicesResult.Success) {
                    state.emit(UiState.Success(result.sharedDevicesEntity.watches))
                } else if (result == UserSharedDevicesUseCase.UserSharedDevicesResult.Error)
                    state.emit(UiState.Error)
            }
        }
    }

    /**
     * Success carries the watch list, while Error and Loading carry no data.
     */
    sealed class UiState {
        data class Success(val watches: List<Watch>) : UiState()
        data object Error : UiState()
        data object Loading : UiState()
    }
}
