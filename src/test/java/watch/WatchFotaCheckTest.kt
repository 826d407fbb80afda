package watch

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import environment.EnvironmentStore
import fota.check.FotaApiClient
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vr.LvFotaEntity

@RunWith(RobolectricTestRunner::class)
class WatchFotaCheckTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val fota = FotaApiClient(app, OkHttpClient(), EnvironmentStore(app))

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() = BackendServer.stop()

    private fun check(componentVersion: String) =
        fota.checkDevice("tambour_horizon_watch_v3", "SN1", "1.0", LvFotaEntity(componentVersion, "en_US")).blockingGet()

    @Test
    fun anOlderWatchGetsTheNewestCampaignAndACurrentOneNone() {
        val update = check("3.4.0")
        assertEquals(listOf("0", "3.5.2", "SN1"), listOf(update.code, update.newComponentVersion, update.sn))
        val current = check("3.5.2")
        assertEquals("1", current.code)
        assertNull(current.campaignCreateTime)
    }
}
