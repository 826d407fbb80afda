package com.galtaren.android.arch.commonPresentation.sync

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.pairing.PairingStateStore
import app.prefs.AppPreferences
import app.privacy.PrivacyPolicyStorage
import app.sync.SyncBusinessHelper
import app.sync.db.SyncEntityStore
import app.sync.mapper.CustomerServiceContactMapper
import app.sync.mapper.FeatureMapper
import app.sync.mapper.SyncMapper
import app.sync.mapper.SyncVersionMapper
import app.sync3.GetSyncVersionUseCase
import app.sync3.UpdateConfigurationRevisionUseCase
import com.galtaren.android.arch.commonPresentation.sync.viewmodel.SyncSharedViewModel
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.sync.db.entity.SyncDBEntity
import com.galtaren.data.sync.db.entity.mapper.*
import com.galtaren.data.sync.entity.mapper.*
import environment.EnvironmentStore
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syncapi.SyncConfigurationClient
import vs.RegionInfo
import java.io.IOException

/** The start-up sync rules: a failed metadata call is a sync error; a too-old app is not authorised. */
@RunWith(RobolectricTestRunner::class)
class SyncSharedViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The chain as the app builds it, with the backend answered by [metadata] (null: unreachable). */
    private fun viewModel(metadata: String?): SyncSharedViewModel {
        val http = OkHttpClient.Builder().addInterceptor { chain ->
            val body = metadata ?: throw IOException("backend unreachable")
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        val store = object : SyncEntityStore {
            var row: SyncDBEntity? = null
            override fun getSyncEntity() = row
            override fun clear() { row = null }
            override fun saveSyncEntity(syncDBEntity: SyncDBEntity) { row = syncDBEntity }
        }
        val helper = SyncBusinessHelper(
            RegionInfo(app), syncdata.SyncRepository(store), SyncConfigurationClient(app, http),
            SyncEntityMapper(IotUrlEntityMapper(), FeatureEntityMapper(), AuthUrlEntityMapper(), CustomerServiceContactEntityMapper()),
            EnvironmentStore(app),
            SyncDBEntityMapper(IotUrlDBEntityMapper(), AuthUrlDBEntityMapper(), FeatureDBEntityMapper(), CustomerServiceContactDBEntityMapper()),
            AppPreferences(app), PairingStateStore(app), SyncMapper(FeatureMapper(), CustomerServiceContactMapper()),
            SyncVersionMapper(), PrivacyPolicyStorage(app)
        )
        val repository = sync2.SyncRepository(helper, SyncVersionEntityMapper())
        val dispatchers = object : IDispatchersProvider {
            override val io = Dispatchers.IO
            override val ui = Dispatchers.Main
            override val computation = Dispatchers.Default
        }
        return SyncSharedViewModel(app, GetSyncVersionUseCase(repository), UpdateConfigurationRevisionUseCase(repository), dispatchers)
    }

    private fun <T> await(live: MutableLiveData<T>): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            live.value?.let { return it }
            Thread.sleep(50)
        }
        return live.value
    }

    private fun metadata(minVersion: Long) =
        """{"androidLastAuthorizedVersion":$minVersion,"normeBexConfigurationRevision":0,"privacyPolicyVersion":"1.0"}"""

    @Test
    fun failedSyncRequestGivesSyncError() {
        val vm = viewModel(null)
        vm.retrieveSyncVersion()
        assertEquals(true, await(vm.getSyncErrorLiveData()))
    }

    @Test
    fun appOlderThanAuthorisedVersionIsNotAuthorised() {
        val code = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode
        val old = viewModel(metadata(code + 1)).apply { retrieveSyncVersion() }
        assertEquals(false, await(old.getAuthorizedLiveData()))
        val current = viewModel(metadata(code)).apply { retrieveSyncVersion() }
        assertEquals(true, await(current.getAuthorizedLiveData()))
    }
}
