/*
 * Produces a stream of download states for one watchface configurator: it emits Loading, fetches
 * the configurator for the technical id and optional version, then downloads that configurator's
 * assets before reporting Success. Each configurator value the fetch flow emits is handled in
 * turn. The asset downloader's states are mapped onto this class's own states, tagged with the
 * same id. The upstream work runs on the provider's io dispatcher.
 */
package watchface.configurator.usecase

import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetMyWatchfaceConfiguratorAndDownloadAssetsUseCase(
    private val thv3GetMyWatchfaceConfiguratorUseCase: GetMyWatchfaceConfiguratorUseCase,
    private val thv3ConfiguratorDownloadAssetsUseCase: AssetDownloader,
    private val dispatchersProvider: IDispatchersProvider
) {


    /**
     * Every state except Idle carries the technical id it concerns, and this class never emits
     * Idle.
     */
    sealed class DownloadState {
        data object Idle : DownloadState()
        data class Loading(val technicalId: Int) : DownloadState()
        data class Error(val technicalId: Int, val throwable: Throwable) : DownloadState()
        data class Success(
            val technicalId: Int,
            val configurator: Thv3MyWatchfaceConfigurator
        ) : DownloadState()
    }

    suspend fun getMyWatchfaceConfiguratorAndDownloadAssets(
        technicalId: Int,
        watchfaceVersion: String?
    ): Flow<DownloadState> = flow {
        // Loading goes out before the fetch starts, so collectors see it even if the fetch fails
        // at once.
        emit(DownloadState.Loading(technicalId))
        val configuratorFlow = thv3GetMyWatchfaceConfiguratorUseCase.getMyWatchfaceConfigurator(
            technicalId.toString(),
            watchfaceVersion
        )

        // Only failures of the fetch flow itself are caught here; an exception thrown while
        // downloading assets inside collect is not turned into Error.
        configuratorFlow.catch { throwable ->
            // Errors are reported on the outer flow, not on the configurator flow
            this@flow.emit(DownloadState.Error(technicalId, throwable))
        }.collect { configurator ->
            if (configurator == null) {
                emit(DownloadState.Error(technicalId, Throwable("configurator null")))
                return@collect
            }
            val assetsToDownload: List<String> = configurator.assets
            // With no assets there is nothing to download, so Success is emitted right away.
            if (assetsToDownload.isEmpty()) {
                emit(DownloadState.Success(technicalId, configurator))
                return@collect
            }

            thv3ConfiguratorDownloadAssetsUseCase.downloadAssets(technicalId, assetsToDownload)
                .collect { downloadState ->

                    when (downloadState) {
                        is AssetDownloader.DownloadState.Error -> {
                            emit(DownloadState.Error(technicalId, downloadState.throwable))
                        }

                        // The downloader's Idle and Loading are dropped, so the outer state stays
                        // at Loading until an Error or Success arrives.
                        AssetDownloader.DownloadState.Idle -> Unit
                        is AssetDownloader.DownloadState.Loading -> {}
                        is AssetDownloader.DownloadState.Success -> {
                            // Success carries the configurator fetched above, not any data from
                            // the downloader.
                            emit(DownloadState.Success(technicalId, configurator))
                        }
                    }
                }
        }
    }.flowOn(dispatchersProvider.io)
        .flowDebugImpl(
            methodName = "getMyWatchfaceConfiguratorAndDownloadAssets",
            "technicalId" to technicalId,
            "watchfaceVersion" to watchfaceVersion
        )
}
