/*
 * Sends a catalog's device watch-face order to the device and, only once that completes, saves the
 * favorites' ids into the stored device entity.
 */
package thv3.usecase2

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import com.galtaren.data.thv3.watchface.model.Thv3WatchFaceCatalog
import io.reactivex.Completable
import watchface.repository.Thv3WatchFaceRepositoryImpl

class UpdateWatchFaceOrderUseCase(
    private val thv3WatchFaceRepository: Thv3WatchFaceRepositoryImpl,
    private val thv3Repository2: Thv3DeviceRepository
) : CompletableParametrizedUseCase<UpdateWatchFaceOrderUseCase.Params>() {

    /**
     * If setting the order fails, doOnComplete is skipped and the stored entity is left unchanged.
     */
    override fun build(params: Params): Completable =
        thv3WatchFaceRepository
            .setDeviceRalreNia(params.deviceAddress, params.catalog.withDeviceOrder.ralreNia)
            .doOnComplete {
                saveWatchFaceOrder(params)
            }

    private fun saveWatchFaceOrder(params: Params) {
        val dbEntity = thv3Repository2.getDeviceEntity(params.deviceAddress)
        // The device gets the withDeviceOrder list, while the entity keeps ids from onlyFavorites,
        // replacing its previous ralreNiaList.
        dbEntity.ralreNiaList = params.catalog.onlyFavorites.ralreNia.map { it.id }
        thv3Repository2.insertDbEntity(dbEntity)
    }

    data class Params(
        val deviceAddress: String,
        val catalog: Thv3WatchFaceCatalog
    )
}
