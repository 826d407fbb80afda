/*
 * Builds the pairing helper from its real parts over the test application's database and stores.
 * Before each test, one watch is saved with address AA:BB and serial SN1, and its kept pairing
 * step is set to SendWatchSuccess. One test resumes that pairing and expects only the kept step.
 * The other starts pairing afresh and expects RetrieveSerialNumber, then an
 * OptionalMessageSecurityException, with the kept step set back to RetrieveSerialNumber.
 */
package watch

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.companion2.Thv3ManagerImpl
import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import app.di2.AppDbSyncEntityProvider
import app.locale.PairingManager
import app.locale.WatchPairing
import app.network.auth.AccessTokenRefreshInterceptor
import app.pairing.PairingStateStore
import app.thv3.companion.Thv3ComHelper
import app.thv3.mapper.Thv3DeviceMapper
import app.thv3.repository.Thv3PairingBusinessHelper
import app.thv3.repository.Thv3UserRepository
import com.galtaren.data.auth.store.AuthStore
import com.galtaren.data.common.manager.PhoneCertManager
import com.galtaren.data.sync.db.entity.mapper.*
import com.galtaren.data.sync.entity.mapper.*
import com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.mapper.Thv3WatchFaceEntityMapper
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3UserPairingStep.*
import com.galtaren.data.thv3.net.manager.Thv3UserPairingApiManager
import device.storage.DeviceRepository
import environment.EnvironmentStore
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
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
    private val db = AppDatabaseProvider.provideAppDatabase(app)
    private val devices = DeviceRepository(AppDbBleDeviceProvider.provideBleDeviceStore(db))
    private val sync = SyncLocalDataSource(
        SyncRepository(AppDbSyncEntityProvider.provideSyncEntityStore(db)),
        SyncEntityMapper(IotUrlEntityMapper(), FeatureEntityMapper(), AuthUrlEntityMapper(), CustomerServiceContactEntityMapper()),
        SyncDBEntityMapper(IotUrlDBEntityMapper(), AuthUrlDBEntityMapper(), FeatureDBEntityMapper(), CustomerServiceContactDBEntityMapper())
    )
    private val auth = AuthStore(app)
    /**
     * One interceptor is shared by the certificate manager and the pairing API manager. Its user
     * repository reads the same AuthStore and sync source that the helper gets.
     */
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

    /**
     * JUnit makes a new instance for each test, so this save and putState run before every test.
     * join waits for the save, so the device exists before any pairing step looks for it.
     */
    init {
        // Room refuses the main thread, which a test runs on; the steps run off it as well.
        thread { devices.saveDevice(Thv3DeviceEntityMapper().transformToDB(Thv3Device(bleAddress = "AA:BB", serialNumber = "SN1"))) }.join()
        // The step is stored under the serial SN1, while the tests call the helper with the
        // address AA:BB; the saved device holds both.
        states.putState("SN1", SendWatchSuccess)
    }

    @Test
    fun resumingAFinishedWatchOnlyReportsTheLastStep() {
        // subscribeOn moves the work to an IO thread, and await blocks the test until the stream
        // ends. assertResult then requires exactly SendWatchSuccess followed by completion.
        helper.observeResumedPairingSteps("AA:BB").subscribeOn(Schedulers.io()).test().await().assertResult(SendWatchSuccess)
    }

    @Test
    fun startingAgainDropsTheKeptStateAndStopsWithoutCredentials() {
        // assertValues then assertError requires RetrieveSerialNumber as the only value before the
        // stream fails.
        helper.observePairingSteps("AA:BB").subscribeOn(Schedulers.io()).test().await()
            .assertValues(RetrieveSerialNumber).assertError(OptionalMessageSecurityException::class.java)
        // After the failed start, the kept step for SN1 has been overwritten with the first step
        // instead of keeping SendWatchSuccess.
        assertEquals(RetrieveSerialNumber, states.getState("SN1"))
    }
}
