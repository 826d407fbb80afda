/*
 * Starts a firmware upgrade from a remote binary and its CRC32 and passes on the repository's
 * state stream. That stream runs on the UI dispatcher; repeated states are dropped and download
 * progress is thinned.
 */
package epv3.usecase

import androidx.lifecycle.LifecycleOwner
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.epv3Data.model.update.Epv3UpdateState
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan

class Epv3UpdateFromRemoteFileUseCase(
    private val epv3Repository: Epv3Repository,
    private val dispatchersProvider: IDispatchersProvider
) {
    // Download progress is only passed on in steps of 5
    private fun Epv3UpdateState.isPendingDownloadProgress(): Boolean {
        return (this as? Epv3UpdateState.Download.DownloadInProgress)?.run {
            progress % 5 != 0
        } == true
    }

    fun updateFromRemoteFile(binUrl: String, crc32: String, lifecycleOwner: LifecycleOwner): Flow<Epv3UpdateState> =
        epv3Repository.startUpgradeFromRemoteFile(binUrl, crc32, lifecycleOwner)
            .flowOn(dispatchersProvider.ui)
            .distinctUntilChanged()
            .scan(Pair<Epv3UpdateState?, Epv3UpdateState?>(null, null)) { acc, value ->
                acc.first to value.takeUnless { it.isPendingDownloadProgress() }
            }
            .map { it.second }
            .filterNotNull()
}
