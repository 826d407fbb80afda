package myhome

import app.mydevices.GetAllSavedDevicesUseCase.DeviceListState
import app.mydevices.LastUseComparator
import com.galtaren.android.myhome.DeviceFlowCollector
import com.galtaren.data.common.model.DeviceItem
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class HomeDeviceListTest {
    private val oldWatch = Thv3Device("AA", name = "old", lastUse = 1)
    private val newWatch = Thv3Device("BB", name = "new", lastUse = 3)
    private val earphones = Epv3Device("ear", "CC", sku = "1001", immutableLastUseTimestamp = 2, immutableIsConnected = false)

    /** Saved devices of all families are shown newest first; an item without a device goes last. */
    @Test
    fun savedDevicesNewestFirst() {
        val items = listOf(DeviceItem("0"), DeviceItem("1", oldWatch), DeviceItem("2", earphones), DeviceItem("3", newWatch))
        assertEquals(listOf(newWatch, earphones, oldWatch, null), items.sortedWith(LastUseComparator()).map { it.device })
    }

    /** The home starts watch services for the watches only, in list order; Idle gives none. */
    @Test
    fun onlyWatchesReachTheServiceStarter() = runBlocking {
        val states = flowOf(DeviceListState.Idle, DeviceListState.Success(listOf(DeviceItem("3", newWatch), DeviceItem("2", earphones), DeviceItem("1", oldWatch))))
        assertEquals(listOf(emptyList(), listOf(newWatch, oldWatch)), DeviceFlowCollector(states).toList())
    }
}
