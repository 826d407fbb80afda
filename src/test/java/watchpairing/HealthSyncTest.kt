package watchpairing

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import com.galtaren.data.thv3.health.worker.Thv3HealthDataTypeSyncWorker
import com.galtaren.data.thv3.model.Thv3Device
import com.huawei.hms.hihealth.HuaweiHiHealth
import com.huawei.hms.support.account.service.AccountAuthService
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.hms.HmsCore
import start.OtherApps
import watchhome.watchInRange

/** The health sync: the app's sync worker, as WorkManager runs it with the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
class HealthSyncTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The paired watch's steps of today are written to Huawei Health, whose step scope the user granted. */
    @Test
    fun theWatchStepsAreWrittenToTheHealthApp() {
        OtherApps.install(listOf("huawei"))
        val step = HuaweiHiHealth.SCOPE_HEALTHKIT_STEP_WRITE.scopeUri
        HmsCore.signIn(Intent().putStringArrayListExtra(AccountAuthService.EXTRA_SCOPES, arrayListOf(step)))
        val device = Thv3Device("00:11:22:33:44:30", name = "Watch")
        val watch = watchInRange(app, device)
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        watch.healthSamples[2] = mutableListOf(midnight.timeInMillis to 1234.0)
        // As the app's health repository enqueues it once the step count is authorised.
        WorkManager.getInstance(app).enqueueUniquePeriodicWork(
            Thv3HealthDataTypeSyncWorker.workerName(EHealthApp.HUAWEI_HEALTH, step, device.bleAddress),
            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
            Thv3HealthDataTypeSyncWorker.periodicRequest(EHealthApp.HUAWEI_HEALTH, EHealthDataType.STEP_COUNT, device.bleAddress, 15))
        val end = System.currentTimeMillis() + 40_000
        while (HmsCore.stored().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue(HmsCore.stored().toString(), HmsCore.stored().singleOrNull()?.contains("1234") == true)
    }
}
