package travel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galtaren.android.device.thv3.travel.presentation.flight.util.BcbpDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The boarding pass's barcode text read into its fields (IATA BCBP), as the scan hands it on. */
@RunWith(RobolectricTestRunner::class)
class BcbpDecoderTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun mandatoryFieldsOfOneLegAndItsDayOfYear() {
        val pass = "M1DESMARAIS/LUC       EABC123 YULFRAAC 0834 326J001A0025 100"
        val decoded = BcbpDecoder.decode(app, pass, referenceYear = 2026)
        assertEquals("DESMARAIS/LUC", decoded["passengerName"])
        @Suppress("UNCHECKED_CAST")
        val leg = (decoded["legs"] as List<Map<String, Any>>).single()
        assertEquals(listOf("YUL", "FRA", "AC", "0834", "001A"),
            listOf("departureAirport", "arrivalAirport", "operatingCarrierDesignator", "flightNumber", "seatNumber").map { leg[it] })
        // Day 326 of 2026 is the 22nd of November.
        assertEquals("2026-11-22T00:00:00Z", leg["flightDate"])
    }

    @Test
    fun issuanceYearDigitTakesTheDecadeOfTheReferenceYear() {
        // Conditional items (0x0B characters): version 6, then 7 characters of unique items, the last
        // four the issuance day: day 345 of a year ending in 5.
        val pass = "M1DESMARAIS/LUC       EABC123 YULFRAAC 0834 326J001A0025 10B>6070WW5345"
        val decoded = BcbpDecoder.decode(app, pass, referenceYear = 2026)
        assertEquals("2025-12-11T00:00:00Z", decoded["issuanceDate"])
    }
}
