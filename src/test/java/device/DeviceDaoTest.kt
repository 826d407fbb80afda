package device

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.galtaren.epv3Data.db.Epv3Database
import device.model.Epv3DeviceEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceDaoTest {

    private fun device(address: String, left: String, right: String) =
        Epv3DeviceEntity(address, left, right, "QAB21", "EP", 1L, "01", "1.0")

    @Test
    fun firmwareFollowsEitherSerialAndDeleteIsByAddress() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext(), Epv3Database::class.java
        ).allowMainThreadQueries().build()
        val dao = db.epv3Dao()
        dao.insertDevice(device("AA", "L1", "R1"))
        dao.insertDevice(device("BB", "L2", "R2"))

        // The right-side serial of BB selects BB only.
        dao.updateFirmwareVersion("R2", "2.0")
        assertEquals("1.0", dao.findDevice("AA")?.firmwareVersion)
        assertEquals("2.0", dao.findDevice("BB")?.firmwareVersion)

        dao.deleteDevice("AA")
        assertNull(dao.findDevice("AA"))
        assertEquals(listOf("BB"), dao.getAllDevices().map { it.bleAddress })
        db.close()
    }
}
