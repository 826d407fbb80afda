package watchface

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.galtaren.data.thv3.watchface.configurator.db.WatchFaceConfiguratorDatabase
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import watchface2.WatchFaceModule

@RunWith(RobolectricTestRunner::class)
class WatchfaceConfigDaoTest {

    @Test
    fun savedConfigReadsBackAndReplaceKeepsRow() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(
            ApplicationProvider.getApplicationContext(), WatchFaceConfiguratorDatabase::class.java
        ).allowMainThreadQueries().build()
        val repo = WatchFaceModule.provideFaceDao(db)
        repo.insert(Thv3MyWatchfaceConfigDBEntity(0, 7, "key", "Face", "1.3.0.1",
            mutableMapOf("hands" to 2, "dial" to 5), 10L, 20L, true, false, true))
        val saved = repo.getAll().single()
        assertEquals(mapOf("hands" to 2, "dial" to 5), saved.config)
        repo.replace(saved.copy(config = mutableMapOf("hands" to 4)))
        assertEquals(listOf(saved.copy(config = mutableMapOf("hands" to 4))), repo.getAll())
        db.close()
    }
}
