/*
 * Drives the pairing screen for the watch at InRange.WATCH through a fixed list of taps that ends
 * on the HUAWEI ID sign-in. It then checks three results: the "Linked with Huawei Health" text,
 * the step-write scope among HmsCore's granted scopes, and exactly one unique work for that
 * scope's sync. The system property is set inside the test and cleared in @After, because system
 * properties are process-wide.
 */
package watchpairing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import backend.BackendServer
import com.galtaren.android.thv3.pairing.activity.Thv3PairingActivity
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.worker.Thv3HealthDataTypeSyncWorker
import com.galtaren.data.thv3.model.Thv3Device
import com.huawei.hms.hihealth.HuaweiHiHealth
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
import start.StartApp

/** The pairing's health step, with HMS Core and Huawei Health on the phone, links Huawei Health. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HealthLinkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() { StartApp.close(); BackendServer.stop(); System.clearProperty("start.apps") }

    /** The sign-in grants the data types asked for and schedules their sync. */
    @Test
    fun theHealthStepLinksHuaweiHealth() {
        System.setProperty("start.apps", "huawei")
        // The same address is used for the worker name below, so the work looked up belongs to
        // this watch.
        val device = Thv3Device(bleAddress = InRange.WATCH, name = "Tambour 0001")
        // Unlike the steps in WatchPairingTest, "Share my activity" is followed by the sign-in
        // instead of "Later", so the run ends on the health link.
        val taps = listOf("Pair", "OK", "Next", "OK", "Share my activity", "Sign in with HUAWEI ID")
        val run = StartApp.run(Thv3PairingActivity.createIntent(app, device, false), taps, listOf("watch"))
        // The message is the full text list, so a failure shows what was on screen.
        assertTrue(run.texts.toString(), "Linked with Huawei Health" in run.texts)
        // One scope string serves both the grant check and the worker name.
        val step = HuaweiHiHealth.SCOPE_HEALTHKIT_STEP_WRITE.scopeUri
        assertTrue(HmsCore.grantedScopes().toString(), step in HmsCore.grantedScopes())
        val worker = Thv3HealthDataTypeSyncWorker.workerName(EHealthApp.HUAWEI_HEALTH, step, InRange.WATCH)
        // get() blocks on the future, and the size must be exactly one, so a missing or duplicated
        // work both fail.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(worker).get().size)
    }
}
