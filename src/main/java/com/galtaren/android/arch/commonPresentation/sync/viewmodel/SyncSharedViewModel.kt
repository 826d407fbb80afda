/*
 * Fetches the sync version on the IO dispatcher and compares its last authorized Android version
 * with this app's installed version code. Only when that check passes does it launch a
 * configuration revision update. Results go out through LiveData: the fetched version, an
 * authorized flag, a sync-error flag for fetch failures, and the inherited error stream for update
 * failures. The view state is a fixed default.
 */
package com.galtaren.android.arch.commonPresentation.sync.viewmodel

import state.SyncViewState
import android.app.Application
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.sync3.GetSyncVersionUseCase
import app.sync3.UpdateConfigurationRevisionUseCase
import app.viewmodel.ValueViewModel
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.sync.model.SyncVersion
import kotlinx.coroutines.launch
import timber.log.Timber

class SyncSharedViewModel(
    context: Application,
    private val retrieveSyncVersionUseCase: GetSyncVersionUseCase,
    private val syncLVSyncUseCase: UpdateConfigurationRevisionUseCase,
    private val dispatchersProvider: IDispatchersProvider
) : ValueViewModel<SyncViewState>() {

    private val state = SyncViewState()
    private val syncErrorLiveData = MutableLiveData<Boolean>()
    private val authorizedLiveData = MutableLiveData<Boolean>()
    private val versionLiveData = MutableLiveData<SyncVersion>()
    /**
     * Read once at construction. On API 28 (P) and later the long version code is used; older
     * devices widen the deprecated int code.
     */
    private val appVersionCode = context.packageManager
        .getPackageInfo(context.packageName, 0)
        .let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else @Suppress("DEPRECATION") it.versionCode.toLong() }
        .also { Timber.d("resolved ${context.packageName} versionCode to $it") }

    fun getAuthorizedLiveData(): MutableLiveData<Boolean> = authorizedLiveData

    fun getSyncErrorLiveData(): MutableLiveData<Boolean> = syncErrorLiveData

    fun retrieveSyncVersion() {
        Timber.d("retrieveSyncVersion")
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                val syncVersion = retrieveSyncVersionUseCase.getSyncVersion()
                versionLiveData.postValue(syncVersion)
                // A null authorized version counts as unauthorized. For example, a minimum of 120
                // with app code 118 gives false and no sync, while 120 gives true.
                val minAuthorizedVersion = syncVersion.androidLastAuthorizedVersion
                // Syncing is allowed only when this build is at least the last authorized version
                val isAuthorized = minAuthorizedVersion != null && minAuthorizedVersion <= appVersionCode
                Timber.d("retrieveSyncVersion onSuccess ${"syncVersion" to syncVersion}")
                if (isAuthorized) {
                    // Runs in its own coroutine, so the authorized flag below is posted without
                    // waiting for the update to finish.
                    startSync(syncVersion.normeBexConfigurationRevision)
                } else {
                    Timber.w("retrieveSyncVersion $appVersionCode < $minAuthorizedVersion")
                }
                authorizedLiveData.postValue(isAuthorized)
            } catch (e: Throwable) {
                Timber.w("retrieveSyncVersion onError ${"error" to e}")
                // Only the error flag is posted on a fetch failure, so authorizedLiveData keeps
                // whatever value it had before.
                syncErrorLiveData.postValue(true)
            }
        }
    }

    private fun startSync(configurationRevision: Long) {
        Timber.d("sync $configurationRevision")
        viewModelScope.launch(dispatchersProvider.io) {
            try {
                syncLVSyncUseCase.updateConfigurationRevision(configurationRevision)
                Timber.d("sync onComplete")
            } catch (e: Throwable) {
                Timber.w("sync onError ${"error" to e}")
                // Update failures go to the inherited error stream rather than syncErrorLiveData,
                // so observers can tell fetch failures from update failures.
                mutableErrors.postValue(e)
            }
        }
    }

    override val currentValue get() = state
}
