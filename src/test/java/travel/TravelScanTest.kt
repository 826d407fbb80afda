/*
 * Encodes a boarding-pass text as a PDF417 image and hands it to the camera through the
 * camera.image system property. It then taps into the flight scan after a start run and polls the
 * backend's travels endpoint until LHR appears. Both tests check that the stored travels name LHR
 * and the passenger; the second test's pass carries a second leg.
 */
package travel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.device.thv3.travel.presentation.activity.TravelActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.pdf417.PDF417Writer
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.Calendar
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.StartApp

/** The camera films a boarding pass: its PDF417 code is read and decoded, and the flight is kept. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TravelScanTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun startBackend() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    /**
     * Clearing camera.image after each test keeps a later test's camera from filming this pass.
     */
    @After fun stopBackend() { BackendServer.stop(); System.clearProperty("camera.image") }

    @Test
    fun scannedBoardingPassKeepsItsFlight() {
        // Today's day of the year, zero-padded to three digits; day 45, for example, gives "045".
        val day = "%03d".format(Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
        val travels = scan("M1" + "DOE/JOHN".padEnd(20) + "EABC123 CDGLHRAF 1080 ${day}Y012A0025 100")
        assertTrue(travels, "LHR" in travels && "DOE/JOHN" in travels)
    }

    @Test
    fun legThatNoFlightMatchesLeavesTheOtherLegKept() {
        // Two legs: Air France 1080 flies from CDG to LHR every day; no BA 9999 flies back.
        val day = "%03d".format(Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
        val travels = scan("M2" + "DOE/JOHN".padEnd(20) + "EABC123 CDGLHRAF 1080 ${day}Y012A0025 100" +
            "ABC123 LHRCDGBA 9999 ${day}Y014C0026 100")
        assertTrue(travels, "LHR" in travels && "DOE/JOHN" in travels)
    }

    /** The camera shows [pass] as a PDF417 code to the flight's scan; the user's travels on the backend once LHR is in them, or after 10 s. */
    private fun scan(pass: String): String {
        // Each true module of the 900 by 300 matrix, margin included, becomes a black pixel and
        // each false one a white pixel, saved as a temporary PNG.
        val code = PDF417Writer().encode(pass, BarcodeFormat.PDF_417, 900, 300, mapOf(EncodeHintType.MARGIN to 30))
        val image = BufferedImage(code.width, code.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until code.width) for (y in 0 until code.height) image.setRGB(x, y, if (code[x, y]) 0 else 0xffffff)
        val file = File.createTempFile("boarding-pass", ".png").also { ImageIO.write(image, "png", it) }
        System.setProperty("camera.image", file.path)

        StartApp.runStart(null)
        StartApp.run(TravelActivity.createAddIntent(app, "N/A", "N/A"), listOf("Flight", "Scan a boarding pass"))
        // The wait ends once the JSON text contains LHR or after 10 s. Each pass idles the main
        // looper for 50 ms and sleeps as long, so both the app's main-thread work and the backend
        // move on. The last read is returned either way, and on timeout the caller's assert fails.
        val travels = URL("http://127.0.0.1:${BackendServer.DEFAULT_PORT}/services/api/travels/lvapp/v1")
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end && "LHR" !in travels.readText()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return travels.readText()
    }
}
