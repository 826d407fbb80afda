/*
 * Checks the toMode and toAlert string extensions, which read the same code differently depending
 * on the firmware version string.
 */
package app.thv3.repository

import com.galtaren.data.thv3.model.Thv3Mode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class Thv3ModeMappingTest {

    @Test
    fun code4IsCustomModeFromMyModeFirmwareAndLowAlertBefore() {
        assertEquals(Thv3Mode.CustomMyMode(null), "4".toMode("1.3.6"))
        // On 1.3.5, code 4 is no mode at all and only maps to the low alert below.
        assertNull("4".toMode("1.3.5"))
        assertEquals(Thv3Mode.Alert.LOW, "4".toAlert("1.3.5"))
        assertEquals(Thv3Mode.Alert.IS_CHARGING, "102".toAlert("1.10.0"))
        // legacy line: 0.90.179 and later support my mode, 1.3.4 is not counted as legacy
        assertEquals(Thv3Mode.CustomMyMode(null), "4".toMode("0.90.180"))
    }
}
