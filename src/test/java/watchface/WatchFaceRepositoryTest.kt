package watchface

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.watchface.repository.RalreniaFromBoDataSource
import environment.EnvironmentStore
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vs.RegionInfo
import watchface.repository.WatchFaceRepository
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class WatchFaceRepositoryTest {
    @Test
    fun unreachableBackOfficeGivesNull() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val client = OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build()
        val environment = EnvironmentStore(context).apply { currentEnvironment = "PROD" }
        val repository = WatchFaceRepository(RalreniaFromBoDataSource(client), environment, RegionInfo(context))
        assertNull(runBlocking { repository.getRalreNia() })
    }
}
