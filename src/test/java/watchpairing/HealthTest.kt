package watchpairing

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import backend.BackendServer
import com.galtaren.android.thv3.pairing.activity.Thv3PairingActivity
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import com.galtaren.data.thv3.health.worker.Thv3HealthDataTypeSyncWorker
import com.galtaren.data.thv3.model.Thv3Device
import com.huawei.hms.hihealth.HuaweiHiHealth
import com.huawei.hms.support.account.service.AccountAuthService
import com.ixtanex.wearable.phone.companion.CompanionClientManager
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.hms.HmsCore
import start.InRange
import start.OtherApps
import start.StartApp
import watchhome.waitUntil
import watchhome.watchInRange

/** The health app link (the pairing's health step) and the health sync (the worker). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HealthTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() {
        BackendServer.stop()
        System.clearProperty("start.apps")
        // The watch's link manager is one per address for the process: the next run starts it again.
        CompanionClientManager.getInstance(InRange.WATCH).stop()
    }

    /** With HMS Core and Huawei Health on the phone, the sign-in links Huawei Health and schedules the sync of what it granted. */
    @Test
    fun theHealthStepLinksHuaweiHealth() {
        System.setProperty("start.apps", "huawei")
        val device = Thv3Device(bleAddress = InRange.WATCH, name = "Tambour 0001")
        val taps = listOf("Pair", "OK", "Next", "OK", "Share my activity", "Sign in with HUAWEI ID")
        val run = StartApp.run(Thv3PairingActivity.createIntent(app, device, false), taps, listOf("watch"))
        assertTrue(run.texts.toString(), "Linked with Huawei Health" in run.texts)
        assertTrue(HmsCore.grantedScopes().contains(HuaweiHiHealth.SCOPE_HEALTHKIT_STEP_WRITE.scopeUri))
        val worker = Thv3HealthDataTypeSyncWorker.workerName(
            EHealthApp.HUAWEI_HEALTH, HuaweiHiHealth.SCOPE_HEALTHKIT_STEP_WRITE.scopeUri, InRange.WATCH)
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(worker).get().size)
    }

    /** The worker, as WorkManager runs it, asks the paired watch for today's steps and writes them to Health Kit. */
    @Test
    fun theSyncWritesTheWatchStepsToTheHealthApp() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        OtherApps.install(listOf("huawei"))
        HmsCore.signIn(Intent().putStringArrayListExtra(AccountAuthService.EXTRA_SCOPES,
            arrayListOf(HuaweiHiHealth.SCOPE_HEALTHKIT_STEP_WRITE.scopeUri)))
        val device = Thv3Device("00:11:22:33:44:30", name = "Watch")
        val watch = watchInRange(app, device)
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        watch.healthSamples[2] = mutableListOf(midnight.timeInMillis to 1234.0)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        waitUntil { CompanionClientManager.getInstance(device.bleAddress).connectionStatus == 3 }
        WorkManager.getInstance(app).enqueue(
            Thv3HealthDataTypeSyncWorker.periodicRequest(EHealthApp.HUAWEI_HEALTH, EHealthDataType.STEP_COUNT, device.bleAddress, 15))
        waitUntil { HmsCore.stored().isNotEmpty() }
        assertTrue(HmsCore.stored().toString(), HmsCore.stored().single().contains("1234"))
    }
}
