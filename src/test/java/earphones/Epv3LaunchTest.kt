package earphones

import android.app.Application
import android.content.Intent
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.torrorix.Epv3Activity
import epv3.details.Epv3DetailsFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Epv3LaunchTest {
    private val device = Epv3Device(name = "EP", bleAddress = "AA:BB", sku = "QAB21", immutableLastUseTimestamp = 1, immutableIsConnected = false)

    /** The activity reads its device with getSerializableExtra, so it must survive the intent's parceling. */
    @Test
    fun launchIntentCarriesDeviceThroughParcel() {
        val parcel = Parcel.obtain()
        Epv3Activity.newIntent(ApplicationProvider.getApplicationContext(), device).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val extras = Intent.CREATOR.createFromParcel(parcel).extras!!
        assertEquals(device, extras.getSerializable(extras.keySet().single()))
    }

    /** The start arguments that the activity builds are read back by the details screen. */
    @Test
    fun detailsArgsCarryDevice() {
        assertEquals(device, Epv3DetailsFragmentArgs.fromBundle(Epv3DetailsFragmentArgs.Builder(device).build().toBundle()).device)
    }
}
