/*
 * Runs the mode-settings DAO against an in-memory Room database, with main-thread queries allowed
 * because the test runs on its own thread. It watches one address, saves rows for two addresses,
 * then expects the connect call to remove only the watched address's row.
 */
package app.deviceconfig

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.galtaren.data.thv3.mode.db.Thv3ModeSettingsDatabase
import modesettings.ModeSettingsEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModeSettingsRxDaoTest {

    @Test
    fun observerSeesSavedRowAndDeleteByAddressRemovesIt() {
        val db = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext(), Thv3ModeSettingsDatabase::class.java
        ).allowMainThreadQueries().build()
        val dao = db.deviceConfigRepository()
        // Subscribed before any save, so the observer sees the row arrive.
        val observer = dao.observeConfiguration("AA:BB").test()
        val settings = ModeSettingsEntity("AA:BB", true, false, 2, true, false, 1, 80, true)
        dao.saveConfiguration(settings).blockingGet()
        dao.saveConfiguration(settings.copy(deviceAddress = "CC:DD")).blockingGet()
        // The stream may emit on another thread, so the test waits for at least one value before
        // reading it.
        observer.awaitCount(1)
        assertEquals(settings, observer.values().last())
        // Expected to remove the AA:BB row only, while the CC:DD row keeps its luminosity of 80.
        dao.connect("AA:BB").blockingAwait()
        assertNull(dao.getConfiguration("AA:BB"))
        assertEquals(80, dao.getConfiguration("CC:DD")?.luminosity)
        // Disposed before closing, so nothing is still reading the database as it closes.
        observer.dispose()
        db.close()
    }
}
