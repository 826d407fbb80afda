/*
 * Checks two scanners' rules on a BleScanResult built from a Robolectric shadow device with a
 * given name and a scan record that Android's ScanRecord parses from raw advertising bytes.
 */
package device.scan

import android.bluetooth.le.ScanRecord
import bluetooth.BleScanResult
import com.galtaren.epv3Data.model.Epv3Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

@RunWith(RobolectricTestRunner::class)
class ScannerRulesTest {

    /**
     * Every result shares one fixed address, so tests can check that the parsed device keeps it.
     */
    private fun result(name: String, record: ByteArray) = BleScanResult(
        ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:FF").also { shadowOf(it).setName(name) },
        ScanRecord.parseFromBytes(record)
    )

    // one manufacturer field under id 2598 (0x0A26): "epv3" followed by the sku
    private val epv3Record = byteArrayOf(12, 0xFF.toByte(), 0x26, 0x0A) + "epv3QAB23".toByteArray()

    @Test
    fun epv3ScannerReadsSkuAfterPrefixAndRejectsOtherData() {
        // The parsed device keeps the scanned address, and the sku after the prefix yields the
        // pink color.
        val device = Epv3Scanner().parseDevice(result("Buds", epv3Record))!!
        assertEquals("AA:BB:CC:DD:EE:FF", device.bleAddress)
        assertEquals(Epv3Device.Epv3SkuColor.PINK, device.epv3SkuColor)
        // The same manufacturer field with the prefix replaced is rejected, so the parser returns
        // null.
        val other = byteArrayOf(12, 0xFF.toByte(), 0x26, 0x0A) + "xxxxQAB23".toByteArray()
        assertNull(Epv3Scanner().parseDevice(result("Buds", other)))
    }

    @Test
    fun thvScannerKeepsOnlyTambourNames() {
        // The ThvScanner decides on the name alone: the same record is accepted for a "Tambour"
        // name and rejected for "Speaker".
        assertEquals("AA:BB:CC:DD:EE:FF", ThvScanner().parseThvDevice(result("Tambour 12", epv3Record))!!.bleAddress)
        assertNull(ThvScanner().parseThvDevice(result("Speaker", epv3Record)))
    }
}
