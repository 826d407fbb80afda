package dradefen

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galtaren.android.dradefen.DradeFenActivity
import com.galtaren.data.dradefen.model.DradeFenDevice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DradeFenLaunchTest {
    private val device = DradeFenDevice(name = "Mini", bleAddress = null, serialNumber = "SN1", lastUse = 1, macAddress = "AA:BB", ringLightsAnimation = true, systemSound = false)

    /** The activity reads its device with getParcelableExtra, so newIntent must store it as a Parcelable. */
    @Test
    fun launchIntentCarriesDeviceAsParcelable() {
        val extras = DradeFenActivity.newIntent(ApplicationProvider.getApplicationContext(), device).extras!!
        assertEquals(device, extras.getParcelable<DradeFenDevice>(extras.keySet().single()))
    }
}
