package account

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.feature.faq.presentation.FaqActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import data.database.di.DatabaseDaoProvider
import data.database.di.DatabaseProvider
import device.model.Epv3DeviceEntity
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.StartApp

/**
 * The FAQ and tutorials as the devices' help screens open them: the FAQ intent of the Horizon
 * speaker, the watch's help and the earphones' help, reached from the home.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelpScreensTest {

    @Before
    fun startBackend() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After
    fun stopBackend() {
        BackendServer.stop()
    }

    @Test
    fun faqOfTheSpeakerListsItsSections() {
        StartApp.runStart(null)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = FaqActivity.createIntent(app, "SN1", "1.0", "category:speaker|model:louis_vuitton_horizon_speaker")
        val activity = Robolectric.buildActivity(FaqActivity::class.java, intent).setup().get()
        var texts = emptyList<String>()
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end && "Getting started" !in texts) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            texts = StartApp.texts(activity.window.decorView)
        }
        assertTrue(texts.toString(), "Getting started" in texts)
    }

}
