/*
 * Builds the watchface gallery for one device as a cold flow of RalreniaState by merging the
 * watch's watchfaces with enabled back-office entries. Each run emits Loading, reads the device
 * SKU to choose images, fetches both lists, then emits Success with the merged list or Error.
 * Back-office entries either enrich a matching watch entry with configurator, version and asset
 * status, or are appended. Exceptions restart the whole flow up to twice before ending as Error,
 * and all upstream work runs on the io dispatcher.
 */
package thv3.usecase2

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.thv3SkuAsInt
import com.galtaren.data.thv3.watchface.model.Thv3WatchfaceGalleryModel
import com.galtaren.data.thv3.watchface.model.getImageForSku
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import logging.AppLogger
import watchface.configurator.data.ConfiguratorRepository
import watchface.configurator.usecase.AssetChecker
import watchface.configurator.usecase.GetRalreniaWithConfigurationsUseCase
import watchface.configurator.usecase.GetRalreniaWithConfigurationsUseCase.RalreniaResult

class GetListOfRalreniaUseCase(
    private val thv3GetRalreniaFromBoUseCase: Thv3GetRalreniaFromBoUseCase,
    private val thv3MyWatchfaceConfiguratorRepository: ConfiguratorRepository,
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3GetRalreniaWithConfigurationsUseCase: GetRalreniaWithConfigurationsUseCase,
    private val thv3ConfiguratorIsAssetsDownloadedUseCase: AssetChecker,
    private val dispatcher: IDispatchersProvider
) {
    fun getListOfRalrenia(
        deviceAddress: String,
        isSilent: Boolean
    ): Flow<RalreniaState> = flow {
        // Emitted at the start of every run, so each retry emits Loading again before the work
        // restarts.
        emit(RalreniaState.Loading(isSilent))
        val device =
            thv3Repository2.getDeviceEntity(deviceAddress).infos?.get(Thv3InfoField.SKU).thv3SkuAsInt()
        val bo = thv3GetRalreniaFromBoUseCase.getRalreniaFromBo()
        // An isEnabled of null counts as disabled. A null back-office list skips the merge and
        // leaves only the watch entries.
        val boFiltered = bo?.filter { it.isEnabled == true }
        AppLogger.log("getListOfRalrenia filtered from bo ${boFiltered?.map { it.name }}")
        when (val watch =
            thv3GetRalreniaWithConfigurationsUseCase.getRalreniaWithConfigurations(deviceAddress)) {
            is RalreniaResult.Success -> {
                val watchface = watch.ralreniaWithConfigurations
                AppLogger.log("getListOfRalrenia alll from watch ${watchface.map { it.name }}")
                // An isHidden of null counts as visible.
                val filteredWatch = watchface.filter { it.isHidden != true }
                AppLogger.log("getListOfRalrenia filtered from watch ${filteredWatch.map { it.name }}")

                // LinkedHashMap keeps the watch's order, so back-office-only entries are appended
                // after all watch entries.
                val ralreniaMap: MutableMap<String, Thv3WatchfaceGalleryModel> =
                    LinkedHashMap(
                        filteredWatch.associate { it.id to Thv3WatchfaceGalleryModel(name = it.name) }
                    )

                // Back-office entries unknown to the watch are added; hidden watch entries are left out.
                boFiltered?.forEach {
                    if(!ralreniaMap.containsKey(it.key)) {
                        // Searches the unfiltered watch list, so a key that matches a hidden
                        // watchface is found here and nothing is added for it.
                        val watch = watchface.find { watch -> watch.id == it.key!! }
                        if (watch == null) {
                            // A back-office-only entry gets an id, name and SKU image but keeps
                            // the model's defaults for availability and configurator.
                            ralreniaMap[it.key!!] = Thv3WatchfaceGalleryModel(
                                technicalId = it.id!!,
                                name = it.name!!,
                                imageUrl = it.images?.getImageForSku(device)!!.url
                            )
                        }
                    } else {
                        ralreniaMap[it.key!!]?.isAvailable = true
                        ralreniaMap[it.key!!]?.technicalId = it.id!!
                        ralreniaMap[it.key!!]?.imageUrl =
                            it.images?.getImageForSku(device)!!.url
                        // The configurator is looked up with the first listed back-office version,
                        // or with null when there is no version.
                        ralreniaMap[it.key!!]?.configurator =
                            thv3MyWatchfaceConfiguratorRepository.getMyWatchfaceConfigurator(
                                watchfaceId = it.id.toString(),
                                watchfaceVersion = it.versions?.firstOrNull()
                            )

                        // True only when the configurator's version is among the back-office
                        // versions. A null versions list gives false.
                        ralreniaMap[it.key!!]?.isUpToDate =
                            it.versions?.contains(ralreniaMap[it.key!!]?.configurator?.version) == true

                        ralreniaMap[it.key!!]?.assets =
                            ralreniaMap[it.key!!]!!.configurator!!.assets
                        // A null configurator or null assets throws a NullPointerException here,
                        // and the retry below handles it like any other Exception.
                        ralreniaMap[it.key!!]?.isAssetsDownloaded =
                            thv3ConfiguratorIsAssetsDownloadedUseCase.areAssetsDownloaded(ralreniaMap[it.key!!]!!.assets!!)

                    }
                }

                val ralrenia = ralreniaMap.values.toList()
                AppLogger.log("getListOfRalrenia merged list ${ralrenia.map { it.name }}")
                emit(RalreniaState.Success(ralrenia))
            }

            is RalreniaResult.Error -> {
                // The watch's own error detail is not passed on; only a fixed message is.
                emit(RalreniaState.Error(Throwable("Thv3GetWatchfacesWithConfigurationsUseCaseResult")))
            }

            else -> {}
        }
    }.retry(2) { error ->
        AppLogger.warn("getListOfRalrenia retry $error ")
        // Only Exception subclasses are retried, after a one-second wait and at most twice, for
        // three runs in total. Other Throwables go straight to catch.
        if (error is Exception) {
            delay(1000)
            true
        } else false
    }.catch { emit(RalreniaState.Error(it)) }.flowOn(dispatcher.io)

    companion object {}

    /**
     * States seen by collectors. Loading carries the caller's isSilent flag.
     */
    sealed class RalreniaState {
        data object Idle : RalreniaState()
        data class Loading(val isSilent: Boolean = false) : RalreniaState()
        data class Success(val list: List<Thv3WatchfaceGalleryModel>) : RalreniaState()
        data class Error(val throwable: Throwable) : RalreniaState()
    }
}
