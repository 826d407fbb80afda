package myhome

import app.ble.BleDeviceStore
import app.di.AppDispatchersProvider
import app.epv3.data.Epv3RoomDataSource
import app.mapper.fendatro.DrateRoDeviceMapper
import app.mydevices.GetAllSavedDevicesUseCase
import app.mydevices.GetAllSavedDevicesUseCase.DeviceListState
import app.thv3.db.Thv3DeviceDbEntity
import app.thv3.mapper.Thv3DeviceMapper
import app.thv3.repository.Thv3DeviceRepository
import app.tws.SpeakerInformation
import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import com.galtaren.data.fendatro.db.entity.DrateRoDeviceDBEntity
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.epv3Data.repository.Epv3Repository
import device.DeviceDao
import device.mapper.Epv3DeviceDBEntityMapper
import device.model.Epv3DeviceEntity
import device.storage.DeviceRepository
import dradefen.BluetoothDeviceMapper
import dradefen.repository.DradeFenRepository
import ixtalix.SavedSpeakersRepositoryAdapter
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import mapper.Epv3DeviceMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers.setField
import ralnoto.DrateRoDeviceDao
import speaker.horizon.DrateRoRepository
import speaker.horizon.DrateRoRoomDataSource
import speaker.manager.SpeakerManager
import sun.misc.Unsafe
import telteren.DradeFenDataSource
import java.lang.reflect.Proxy
import horizon.speaker.mapper.DrateRoDeviceMapper as DrateRoDbMapper

/** The home lists the saved devices of the four families in one list, most recently used first. */
@RunWith(RobolectricTestRunner::class)
class GetAllSavedDevicesTest {
    @Test
    fun familiesMergedNewestFirst() = runBlocking {
        val speakers = blank(DrateRoRepository::class.java, "deviceEntityMapper" to DrateRoDeviceMapper(),
            "roomDataSource" to DrateRoRoomDataSource(fake<DrateRoDeviceDao>("getAll") { listOf(DrateRoDeviceDBEntity(name = "speaker", lastUse = 2, drateRoSku = "QAC010")) }, DrateRoDbMapper()))
        val watch = blank(Thv3DeviceDbEntity::class.java, "bleAddress" to "AA", "name" to "watch", "lastUse" to 4L, "ralreNiaList" to emptyList<String>())
        val watches = Thv3DeviceRepository(DeviceRepository(fake<BleDeviceStore>("listDevices") { listOf(watch) }), Thv3DeviceEntityMapper(), Thv3DeviceMapper())
        val earphones = blank(Epv3Repository::class.java, "epv3DeviceEntityMapper" to Epv3DeviceMapper(),
            "epv3LocalDataSource2" to Epv3RoomDataSource(fake<DeviceDao>("getAllDevices") { listOf(Epv3DeviceEntity("BB", null, null, "1001", "earphones", 3, null, null)) }, Epv3DeviceDBEntityMapper(), fake<ISchedulersProvider>("") {}))
        val manager = fake<SpeakerManager>("loadSpeakers") { @Suppress("UNCHECKED_CAST") (it[0] as (List<SpeakerInformation>) -> Unit)(listOf(SpeakerInformation(name = "mini", lastUse = 1))) }
        val minis = SavedSpeakersRepositoryAdapter(blank(DradeFenRepository::class.java, "dradeFenDataSource" to blank(DradeFenDataSource::class.java, "newDradeFenManager" to manager)), BluetoothDeviceMapper())

        val state = GetAllSavedDevicesUseCase(speakers, watches, earphones, AppDispatchersProvider(), minis).getAllSavedDevices().single() as DeviceListState.Success
        assertEquals(listOf("watch" to "3", "earphones" to "1001", "speaker" to "QAC010", "mini" to "1"), state.devices.map { it.device?.name to it.sku })
    }

    /** An instance whose constructor is not run, with only the named fields set. */
    private fun <T> blank(type: Class<T>, vararg fields: Pair<String, Any>): T {
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        @Suppress("UNCHECKED_CAST") val instance = unsafe.allocateInstance(type) as T
        fields.forEach { (name, value) -> setField(instance, name, value) }
        return instance
    }

    /** An implementation of [T] that answers only [method]. */
    private inline fun <reified T> fake(method: String, crossinline answer: (Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            if (m.name == method) answer(args ?: emptyArray()) else error("unexpected ${m.name}")
        } as T
}
