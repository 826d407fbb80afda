/*
 * Builds one list of every saved device across four device families, each read from its own
 * repository, and emits it once as a Success state. Each repository result is wrapped in a
 * DeviceItem together with a SKU string. The per-type lists are then flattened and ordered by
 * LastUseComparator, most recently used first. The work runs on the io dispatcher through flowOn.
 */
package app.mydevices

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.common.model.DeviceItem
import com.galtaren.data.thv3.model.thv3SkuAsInt
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ixtalix.SavedSpeakersRepositoryAdapter
import speaker.horizon.DrateRoRepository

class GetAllSavedDevicesUseCase(
    private val drateRoRepository2: DrateRoRepository,
    private val thv3Repository2: Thv3DeviceRepository,
    private val epv3Repository: Epv3Repository,
    private val dispatcher: IDispatchersProvider,
    private val dradeFenGetSaveDeviceUseCase: SavedSpeakersRepositoryAdapter,
) {
    sealed class DeviceListState {
        data object Idle : DeviceListState()

        data class Success(
            val devices: List<DeviceItem>,
        ) : DeviceListState()
    }

    fun getAllSavedDevices(): Flow<DeviceListState> =
        flow {
            // Mapping over DeviceType.entries yields one list per enum constant. Types without a
            // branch give an empty list, so they add nothing after flatten.
            val devices = DeviceType.entries.map { type ->
                when (type) {
                    DeviceType.SPEAKER_HORIZON -> {
                        drateRoRepository2.getAllSpeakers().map { device -> DeviceItem(device.drateRoSku.skuStringValue, device) }
                    }
                    DeviceType.WATCH_TAMBOUR_3 -> {
                        // The integer SKU is turned into a string so that every branch passes the
                        // same SKU type to DeviceItem.
                        thv3Repository2.getDevices().map { device -> DeviceItem(device.thv3SkuAsInt().toString(), device) }
                    }
                    DeviceType.EARPHONES -> {
                        epv3Repository.getAllDevices().map { device -> DeviceItem(device.sku, device) }
                    }
                    DeviceType.MINI_SPEAKER -> {
                        // When skuID is null, the item falls back to the SKU string "1".
                        dradeFenGetSaveDeviceUseCase.loadDradeFenDevices().map { device -> DeviceItem(device.skuID ?: "1", device) }
                    }
                    else -> {
                        emptyList<DeviceItem>()
                    }
                }
            }
            emit(
                DeviceListState.Success(
                    devices.flatten().sortedWith(LastUseComparator()),
                ),
            )
        }.flowOn(dispatcher.io)
}
