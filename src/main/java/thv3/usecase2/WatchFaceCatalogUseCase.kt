/*
 * Keeps a device's watch-face catalog in step with its connection state and stores the favorite
 * ids on the device's database entity. build chains three steps: a connection change decides
 * whether device info is read, the info map decides whether the catalog is observed, and each
 * emitted catalog is persisted before being passed on. A disconnected device gives an empty
 * Optional at every step, so subscribers get Optional.empty and nothing is written.
 */
package thv3.usecase2

import com.galtaren.android.arch.domain.usecase.base.parametrized.ObservableParametrizedUseCase
import com.galtaren.data.thv3.model.thv3SkuAsInt
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.watchface.model.Thv3WatchFaceCatalog
import app.thv3.repository.Thv3DeviceRepository
import app.thv3.repository.Thv3Repository
import watchface.repository.Thv3WatchFaceRepositoryImpl
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional

class WatchFaceCatalogUseCase(
    private val thv3Repository: Thv3Repository,
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3WatchFaceRepository: Thv3WatchFaceRepositoryImpl
) : ObservableParametrizedUseCase<Optional<Thv3WatchFaceCatalog>, WatchFaceCatalogUseCase.Params>() {

    override fun build(params: Params): Observable<Optional<Thv3WatchFaceCatalog>> {
        // switchMapSingle and switchMap drop the inner work of the previous connection state when
        // a new one arrives, so a reconnect restarts both the info read and the catalog
        // observation.
        return thv3Repository.listenDeviceConnection(params.deviceAddress)
            .switchMapSingle { isConnected -> params.fetchDeviceInfo(isConnected) }
            .switchMap { deviceInfoMapOpt -> params.fetchCatalog(deviceInfoMapOpt) }
            .map { catalogOpt ->
                // Persist the ids of the favorite watch faces on the stored device
                if (catalogOpt.isPresent) {
                    // Runs as a side effect on every present catalog emission: it reads the stored
                    // entity, replaces its list and writes it back, in that order.
                    thv3Repository2.getDeviceEntity(params.deviceAddress)
                        .apply {
                            ralreNiaList =
                                catalogOpt.get().onlyFavorites.ralreNia.map { it.id }
                        }
                        .apply { thv3Repository2.insertDbEntity(thv3DeviceDBEntity = this) }
                }
                catalogOpt
            }
    }

    private fun Params.fetchDeviceInfo(isConnected: Boolean): Single<Optional<Map<Thv3InfoField, String>>> {
        return if (isConnected) {
            // Only the first info-field map is used; if that stream completes without emitting
            // one, firstOrError signals NoSuchElementException.
            thv3Repository
                .listenDeviceInfoFields(deviceAddress)
                .firstOrError()
                .map { Optional.of(it) }
        } else {
            Single.just(Optional.empty())
        }
    }

    private fun Params.fetchCatalog(
        deviceInfoMap: Optional<Map<Thv3InfoField, String>>
    ): Observable<Optional<Thv3WatchFaceCatalog>> {
        return if (deviceInfoMap.isPresent) {
            // The map must hold both SKU and FIRMWARE_VERSION; a missing key makes the Optional
            // empty and get() throws NoSuchElementException, which ends the stream with an error.
            thv3WatchFaceRepository.observeDeviceRalreNia(
                deviceAddress = deviceAddress,
                deviceSku = deviceInfoMap
                    .map { deviceInfoMap -> deviceInfoMap[Thv3InfoField.SKU] }
                    .get()
                    .thv3SkuAsInt()
                    .toString(),
                firmwareVersion = deviceInfoMap
                    .map { deviceInfoMap -> deviceInfoMap[Thv3InfoField.FIRMWARE_VERSION] }
                    .get()
            )
                .map { catalog ->
                    // The "nft" watch face is left out of the catalog
                    catalog.ralreNia = catalog.ralreNia.filter { it.id != "nft" }
                    // The catalog is changed in place before it is wrapped, so build receives the
                    // list without the "nft" entry.
                    Optional.of(catalog)
                }
        } else {
            Observable.just(Optional.empty())
        }
    }

    data class Params(
        val deviceAddress: String,
    )
}
