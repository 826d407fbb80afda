package watch

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ble.BleDeviceStore
import app.companion2.Thv3ManagerImpl
import app.locale.PairingManager
import app.locale.WatchPairing
import app.network.auth.AccessTokenRefreshInterceptor
import app.pairing.PairingStateStore
import app.sync.db.SyncEntityStore
import app.thv3.companion.Thv3ComHelper
import app.thv3.db.Thv3DeviceDbEntity
import app.thv3.mapper.Thv3DeviceMapper
import app.thv3.repository.Thv3PairingBusinessHelper
import app.thv3.repository.Thv3UserRepository
import com.galtaren.data.auth.store.AuthStore
import com.galtaren.data.common.manager.PhoneCertManager
import com.galtaren.data.sync.db.entity.SyncDBEntity
import com.galtaren.data.sync.db.entity.mapper.*
import com.galtaren.data.sync.entity.mapper.*
import com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.mapper.Thv3WatchFaceEntityMapper
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3UserPairingStep.*
import com.galtaren.data.thv3.net.manager.Thv3UserPairingApiManager
import device.storage.DeviceRepository
import environment.EnvironmentStore
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import salesforce.auth.SalesForceAuthApiManager
import sync.repository.SyncLocalDataSource
import syncdata.SyncRepository
import vq.OptionalMessageSecurityException

@RunWith(RobolectricTestRunner::class)
class Thv3UserPairingStateTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val rows = HashMap<String, Thv3DeviceDbEntity>()
    private val devices = DeviceRepository(object : BleDeviceStore {
        override fun save(device: Thv3DeviceDbEntity) { rows[device.bleAddress] = device }
        override fun setFlag(address: String, isFlagOn: Boolean) = Unit
        override fun setTimestamp(address: String, timestamp: Long) = Unit
        override fun listDevices() = rows.values.toList()
        override fun findDevice(bleAddress: String) = rows[bleAddress]
        override fun remove(address: String) { rows.remove(address) }
        override fun clear() = rows.clear()
    })
    private val sync = SyncLocalDataSource(
        SyncRepository(object : SyncEntityStore {
            override fun getSyncEntity(): SyncDBEntity? = null
            override fun clear() = Unit
            override fun saveSyncEntity(syncDBEntity: SyncDBEntity) = Unit
        }),
        SyncEntityMapper(IotUrlEntityMapper(), FeatureEntityMapper(), AuthUrlEntityMapper(), CustomerServiceContactEntityMapper()),
        SyncDBEntityMapper(IotUrlDBEntityMapper(), AuthUrlDBEntityMapper(), FeatureDBEntityMapper(), CustomerServiceContactDBEntityMapper())
    )
    private val auth = AuthStore(app)
    private val interceptor = AccessTokenRefreshInterceptor(
        Thv3UserRepository(auth, sync, SalesForceAuthApiManager(OkHttpClient()), EnvironmentStore(app))
    )
    private val com = Thv3ComHelper(app)
    private val states = PairingStateStore(app)
    private val helper = Thv3PairingBusinessHelper(
        Thv3ManagerImpl(app, com, Thv3WatchFaceEntityMapper()), PairingManager(app, com), WatchPairing(app, com),
        PhoneCertManager(app, OkHttpClient(), interceptor), Thv3UserPairingApiManager(app, OkHttpClient(), interceptor),
        sync, auth, states, devices, Thv3DeviceMapper()
    )

    init {
        devices.saveDevice(Thv3DeviceEntityMapper().transformToDB(Thv3Device(bleAddress = "AA:BB", serialNumber = "SN1")))
        states.putState("SN1", SendWatchSuccess)
    }

    @Test
    fun resumingAFinishedWatchOnlyReportsTheLastStep() {
        helper.observeRemovalSteps("AA:BB").test().assertResult(SendWatchSuccess)
    }

    @Test
    fun startingAgainDropsTheKeptStateAndStopsWithoutCredentials() {
        helper.observePairingSteps("AA:BB").test()
            .assertValues(RetrieveSerialNumber).assertError(OptionalMessageSecurityException::class.java)
        assertEquals(RetrieveSerialNumber, states.getState("SN1"))
    }
}
