/*
 * Downloads files through Coil and reports them as a flow of DownloadState: Loading first, then a
 * single Success or Error. Each file gets its own listener, and all listeners share two counters
 * to detect when the last request has finished. That listener then closes the channel, which ends
 * the flow, and the flow runs on the IO dispatcher.
 */
package watchface.configurator.usecase

import android.content.Context
import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

class AssetDownloader(
    private val context: Context,
    private val dispatcher: IDispatchersProvider,
) {

    sealed class DownloadState {
        data object Idle : DownloadState()
        data class Loading(val technicalId: Int) : DownloadState()
        data class Success(val technicalId: Int) : DownloadState()
        data class Error(val throwable: Throwable) : DownloadState()
    }

    suspend fun downloadAssets(
        technicalId: Int,
        fileNames: List<String>,
    ) = channelFlow<DownloadState> {
        trySend(DownloadState.Loading(technicalId))
        // processedTasks counts finished requests of either kind, and successCount counts only
        // successes. The terminal state is sent only when processedTasks reaches the list size.
        var processedTasks = 0
        var successCount = 0

        fileNames.forEach {
            val callback = object : ImageRequest.Listener {
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    processedTasks++
                    successCount++
                    if (fileNames.size == successCount) {
                        trySend(DownloadState.Success(technicalId))
                        close()
                    } else if (fileNames.size == processedTasks) {
                        trySend(
                            DownloadState.Error(
                                throwable = Throwable("some asset(s) are not downloaded")
                            )
                        )
                        close()
                    }
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    processedTasks++
                    if (fileNames.size == processedTasks) {
                        trySend(
                            DownloadState.Error(
                                throwable = result.throwable
                            )
                        )
                        close()
                    }
                }
            }

            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context)
                    .data(it)
                    .listener(callback)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .build()
            )
        }
        // Suspends until a listener calls close. With an empty list no request is enqueued, so
        // after Loading the flow stays open until the collector cancels.
        awaitClose()
    }.flowOn(dispatcher.io)
}
