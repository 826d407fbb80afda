/*
 * Keeps the state of a user profile screen in separate private StateFlows (profile load, support
 * phone, permission flags, busy flags, bottom sheet) and merges them into the single uiState
 * stream. Each public method launches a coroutine on the io dispatcher, calls one use case and
 * writes the outcome into these flows. The permission checks open a log-out or delete sheet, and
 * the action methods switch that sheet to Loading. A successful delete continues into logOutUser,
 * and completion is reported through the two public success flows rather than through uiState.
 */
package com.galtaren.android.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.LogOutUserUseCase
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.sync3.GetSyncUseCase
import user.usecase.CanUserDeleteProfileUseCase
import user.usecase.CanUserLogOutProfileUseCase
import user.usecase.DeleteUserProfileUseCase
import user.usecase.GetCurrentUserUseCase
import app.user.UserProfileEntity

class UserProfileViewModel2(
    private val getUserProfileUseCase: GetCurrentUserUseCase,
    private val deleteUserProfileFlowUseCase: DeleteUserProfileUseCase,
    private val canUserLogOutOrDeleteProfileUseCase: CanUserDeleteProfileUseCase,
    private val canUserLogOutProfileUseCase: CanUserLogOutProfileUseCase,
    private val logOutUserUseCase: LogOutUserUseCase,
    private val getSyncUseCase: GetSyncUseCase,
    private val dispatcher: IDispatchersProvider,
) : ViewModel() {

    /**
     * Holds Loading until getUserProfile emits Success, and uiState derives both
     * userProfileIsLoading and isUserLoggedIn from it.
     */
    private val userProfileEntityStateFlow: MutableStateFlow<UserProfileEntityState> =
        MutableStateFlow(UserProfileEntityState.Loading)

    /**
     * Stays null until getCustomerServicePhone runs, and stays null after it when the sync lookup
     * fails or carries no number.
     */
    private val customerServicePhoneNumberFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    private val canUserDeleteProfileFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Written by canUserLogOut and also merged into uiState as canUserLogOut.
     */
    val canUserLogOutFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Both check methods read these two busy flags, and a call that arrives while either is true
     * returns without doing anything.
     */
    private val userProfileDeleteIsLoadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val userProfileLogOutIsLoadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val bottomSheetStateFlow:
            MutableStateFlow<UserProfileBottomSheetState> =
        MutableStateFlow(UserProfileBottomSheetState.Hide)

    /**
     * The seven-flow combine hands its lambda an array, so each cast depends on position: the flow
     * order here must match the UserProfileState constructor order. Eagerly starts collecting in
     * viewModelScope at once, so value stays current without subscribers, and the initial
     * UserProfileState() matches the flows' own starting values.
     */
    val uiState: StateFlow<UserProfileState> = combine(
        userProfileEntityStateFlow,
        customerServicePhoneNumberFlow,
        canUserDeleteProfileFlow,
        canUserLogOutFlow,
        userProfileDeleteIsLoadingFlow,
        userProfileLogOutIsLoadingFlow,
        bottomSheetStateFlow
    ) { values ->
        UserProfileState(
            values[0] as UserProfileEntityState,
            values[1] as String?,
            values[2] as Boolean,
            values[3] as Boolean,
            values[4] as Boolean,
            values[5] as Boolean,
            values[6] as UserProfileBottomSheetState
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UserProfileState())

    /**
     * Both success signals sit outside uiState and are set to true here but never reset.
     */
    val userProfileLogOutSuccessFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val userProfileDeleteSuccessFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)


    fun getUserProfile() {
        viewModelScope.launch(dispatcher.io) {
            // The entity may be null and is still wrapped in Success, which makes isUserLoggedIn
            // false while userProfileIsLoading also becomes false.
            val entity = getUserProfileUseCase.getCurrentUser()

            userProfileEntityStateFlow.emit(UserProfileEntityState.Success(entity))
        }
    }

    fun logOutUser() {
        viewModelScope.launch(dispatcher.io) {
            // The sheet switches to the log-out Loading state before the use case's flow is
            // collected, and each emitted result is handled in turn.
            bottomSheetStateFlow.emit(UserProfileBottomSheetState.LogOutBottomSheetState.Loading())
            logOutUserUseCase.logOutUser().collect { result ->
                when (result) {
                    // On success the sheet state is left as it is.
                    LogOutUserUseCase.LogOutResult.Success -> userProfileLogOutSuccessFlow.emit(true)
                    LogOutUserUseCase.LogOutResult.Error -> {
                        bottomSheetStateFlow.emit(UserProfileBottomSheetState.Hide)
                        userProfileDeleteSuccessFlow.emit(true)
                    }
                }
            }
        }
    }

    fun canUserLogOut() {
        viewModelScope.launch(dispatcher.io) {
            if (userProfileLogOutIsLoadingFlow.value || userProfileDeleteIsLoadingFlow.value) {
                return@launch
            }
            userProfileLogOutIsLoadingFlow.emit(true)
            // The use case is awaited before the sheet opens, so the sheet appears with the fresh
            // value; a false result still shows the sheet, with canUserLogOut false.
            canUserLogOutFlow.emit(canUserLogOutProfileUseCase.canUserLogOutProfile())

            bottomSheetStateFlow.emit(UserProfileBottomSheetState.LogOutBottomSheetState.Show())
            // The busy flag is cleared only after the sheet state has been emitted.
            userProfileLogOutIsLoadingFlow.emit(false)
        }
    }

    fun canUserProfileBeDeleted() {
        viewModelScope.launch(dispatcher.io) {
            if (userProfileLogOutIsLoadingFlow.value || userProfileDeleteIsLoadingFlow.value) {
                return@launch
            }
            userProfileDeleteIsLoadingFlow.emit(true)
            // Like canUserLogOut, the answer is stored before the delete sheet is shown, so the
            // sheet reads the current permission.
            canUserDeleteProfileFlow.emit(canUserLogOutOrDeleteProfileUseCase.canUserDeleteProfile())
            bottomSheetStateFlow.emit(UserProfileBottomSheetState.DeleteBottomSheetState.Show())
            userProfileDeleteIsLoadingFlow.emit(false)
        }
    }

    fun deleteUserProfile() {
        viewModelScope.launch(dispatcher.io) {
            bottomSheetStateFlow.emit(UserProfileBottomSheetState.DeleteBottomSheetState.Loading())
            deleteUserProfileFlowUseCase.deleteUserProfile().collect { result ->
                when (result) {
                    // logOutUser starts its own coroutine and moves the sheet to the log-out
                    // Loading state, so a successful delete finishes along the log-out path.
                    DeleteUserProfileUseCase.DeleteUserProfileResult.Success -> logOutUser()
                    DeleteUserProfileUseCase.DeleteUserProfileResult.Error -> {
                        bottomSheetStateFlow.emit(UserProfileBottomSheetState.Hide)
                        userProfileDeleteSuccessFlow.emit(true)
                    }
                }
            }
        }
    }

    fun getCustomerServicePhone() {
        viewModelScope.launch(dispatcher.io) {
            // A failed sync lookup leaves the phone number unset
            val sync = runCatching { getSyncUseCase.getSync() }.getOrNull()
            // A null sync from the failed lookup writes null here too.
            customerServicePhoneNumberFlow.emit(sync?.customerServicePhoneNumber)
        }
    }

    sealed class UserProfileEntityState {
        data object Loading : UserProfileEntityState()

        /**
         * A successful load may still carry no entity.
         */
        data class Success(val userProfileEntity: UserProfileEntity?) :
            UserProfileEntityState()
    }

    /**
     * The defaults repeat the starting values of the flows merged in uiState.
     */
    data class UserProfileState(
        val userProfileEntityState: UserProfileEntityState = UserProfileEntityState.Loading,
        val customerServicePhoneNumberEvent: String? = null,
        val canUserDeleteProfile: Boolean = false,
        val canUserLogOut: Boolean = false,
        val userProfileDeleteIsLoading: Boolean = false,
        val userProfileLogOutIsLoading: Boolean = false,
        val userProfileBottomSheetState: UserProfileBottomSheetState = UserProfileBottomSheetState.Hide
    ) {
        /** True until getUserProfile has delivered its result. */
        val userProfileIsLoading: Boolean
            get() = userProfileEntityState is UserProfileEntityState.Loading

        /** The customer service's number, as the profile's call row reads it. */
        val customerServicePhoneNumber: String?
            get() = customerServicePhoneNumberEvent

        /** Signed in when the loaded profile holds a user. */
        val isUserLoggedIn: Boolean
            get() = (userProfileEntityState as? UserProfileEntityState.Success)?.userProfileEntity != null
    }

    // A random id keeps otherwise equal states distinct so each one is emitted
    sealed class UserProfileBottomSheetState {
        /**
         * For example, two Show() calls get different ids and compare unequal, so the StateFlow
         * emits the second one instead of dropping it as a duplicate.
         */
        sealed class LogOutBottomSheetState : UserProfileBottomSheetState() {
            data class Loading(
                val id: Double = Math.random()
            ) : LogOutBottomSheetState()
            data class Show(
                val id: Double = Math.random()
            ) : LogOutBottomSheetState()
        }

        sealed class DeleteBottomSheetState : UserProfileBottomSheetState() {
            data class Loading(
                val id: Double = Math.random()
            ) : DeleteBottomSheetState()
            data class Show(
                val id: Double = Math.random()
            ) : DeleteBottomSheetState()
        }

        /**
         * Hide is a single object, so emitting Hide while the sheet is already hidden produces no
         * new value.
         */
        data object Hide : UserProfileBottomSheetState()
    }

}
