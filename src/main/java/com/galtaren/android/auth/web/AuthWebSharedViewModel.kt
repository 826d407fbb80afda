/*
 * Shares sign-in state between the auth screens. getSyncConfig fetches the sync configuration on
 * the io dispatcher, publishes it, and extracts the success and error redirect parameters of the
 * login and registration URLs. saveAndReplaceAccount stores the session and flags success, while
 * updateAtgId publishes the id the web page reported. Background work posts with postValue, and
 * any failure in either coroutine goes to errorLiveData.
 */
package com.galtaren.android.auth.web

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import auth.SaveUserSessionUseCase
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.sync.model.Sync
import event.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.AppLogger
import app.sync3.GetSyncUseCase
import user.usecase.DeleteAccountUseCase
import app.viewmodel.DisposableViewModel

class AuthWebSharedViewModel @Inject constructor(
    private val getSyncUseCase: GetSyncUseCase,
    private val updateUserAccountUseCase: SaveUserSessionUseCase,
    private val dispatchersProvider: IDispatchersProvider,
    private val generateAppUserCertificate: DeleteAccountUseCase,
) : DisposableViewModel() {

    /**
     * Receives any Throwable caught by getSyncConfig or saveAndReplaceAccount.
     */
    val errorLiveData: MutableLiveData<Throwable> = SingleLiveEvent()

    val syncLiveData = MutableLiveData<Sync>()

    private val atgIdLiveData = MutableLiveData<String>()
    val atgIdLiveDataView: LiveData<String> = atgIdLiveData

    /**
     * Both stay null until getSyncConfig succeeds and are left unchanged when it fails.
     */
    val loginUrlLiveData = MutableLiveData<AuthResUrl?>(null)
    val registrationUrlLiveData = MutableLiveData<AuthResUrl?>(null)

    /**
     * Starts false and is set to true only after a save succeeds; no shown code resets it.
     */
    private val accountSavedMutableLiveData = MutableLiveData(false)
    val accountSavedLiveData: LiveData<Boolean>
        get() = accountSavedMutableLiveData

    fun getSyncConfig() {
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val sync = getSyncUseCase.getSync()
                // Posted before the URLs are parsed, so a parsing failure still leaves this value
                // published alongside the posted error.
                syncLiveData.postValue(sync)

                // getQueryParameter decodes values, so a query "?successUrl=a%2Fb" gives
                // successUrl "a/b" and error null when errorUrl is absent; an opaque URI makes it
                // throw, which the catch below handles.
                val loginUri = Uri.parse(sync.authUrl.login)
                loginUrlLiveData.postValue(
                    AuthResUrl(
                        successUrl = loginUri.getQueryParameter("successUrl"),
                        error = loginUri.getQueryParameter("errorUrl")
                    )
                )
                val registrationUri = Uri.parse(sync.authUrl.registration)
                registrationUrlLiveData.postValue(
                    AuthResUrl(
                        successUrl = registrationUri.getQueryParameter("successUrl"),
                        error = registrationUri.getQueryParameter("errorUrl")
                    )
                )
            } catch (error: Throwable) {
                AppLogger.debug("getSyncConfig onError ${"error" to error}")
                errorLiveData.postValue(error)
            }
        }
    }

    fun saveAndReplaceAccount(urlUserId: String, userId: String, refreshToken: String, accessToken: String) {
        // Only the two ids are logged; the tokens go straight to the use case.
        AppLogger.debug("saveAndReplaceAccount ${"urlUserId" to urlUserId}\n${"userId" to userId}")

        viewModelScope.launch(dispatchersProvider.io) {
            try {
                updateUserAccountUseCase.saveUserSession(urlUserId, userId, refreshToken, accessToken)
                AppLogger.debug("saveAndReplaceAccount onComplete")

                accountSavedMutableLiveData.postValue(true)
            } catch (error: Throwable) {
                AppLogger.error("saveAndReplaceAccount onError ${"error" to error}")
                errorLiveData.postValue(error)
            }
        }
    }

    fun updateAtgId(atgId: String) {
        AppLogger.debug("updateAtgId $atgId")
        // postValue may merge rapid successive updates, so observers can see only the last id.
        atgIdLiveData.postValue(atgId)
    }

    /**
     * Both fields are nullable because either query parameter may be absent from the configured
     * URL.
     */
    data class AuthResUrl(val successUrl: String?, val error: String?)
}
