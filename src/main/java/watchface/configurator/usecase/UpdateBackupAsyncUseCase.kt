/*
 * Wraps one suspending backup update in a cold Flow. Nothing runs until the flow is collected, and
 * each new collection calls the updater again. Because of flowOn, both emissions and the updater
 * call run on the IO dispatcher, not on the collector's dispatcher.
 */
package watchface.configurator.usecase

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3BackupMyWatchfaceConfiguration
import com.galtaren.data.thv3.model.Thv3ModeSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Emits a loading state, then the result of updating the THV3 backup, on the IO dispatcher.
 */
class UpdateBackupAsyncUseCase(
    private val thv3UpdateBackupUseCase: Thv3BackupUpdater,
    private val dispatchersProvider: IDispatchersProvider
) {
    /**
     * The nullable settings and backup list are passed on unchanged, and the updater's fourth
     * argument is always null here.
     */
    fun updateThv3Backup(
        thv3DeviceAddress: String,
        modeSettings: Thv3ModeSettings?,
        myWatchfaceConfigurationBackupItems: List<Thv3BackupMyWatchfaceConfiguration>?
    ): Flow<Thv3BackupUpdater.UpdateResult> =
        flow {
            // The collector sees this value before the update starts. If the updater throws, the
            // exception reaches the collector after this value and no result is emitted.
            emit(Thv3BackupUpdater.UpdateResult.LoadingResult)
            emit(
                thv3UpdateBackupUseCase.updateThv3Backup(
                    thv3DeviceAddress,
                    modeSettings,
                    myWatchfaceConfigurationBackupItems,
                    null
                )
            )
        }.flowOn(dispatchersProvider.io)
}
