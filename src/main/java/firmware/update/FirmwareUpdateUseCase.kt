/*
 * Lets callers check for firmware updates, run an update and cancel it, with results delivered
 * through callbacks. Each stream from the remote data source goes through
 * computationToMainObservable before subscription. All subscriptions are kept in one shared
 * CompositeDisposable. Stream errors are only logged and never reach the callbacks.
 */
package firmware.update

import app.result.DeviceError
import app.result.Resource2
import app.tws.SpeakerInformation
import app.update.AvailableUpdate
import app.update.DownloadProgress
import app.logging.Logger2
import app.util.addDisposable
import app.util.computationToMainObservable
import firmware.FirmwareRemoteDataSourceImpl
import io.reactivex.rxjava3.disposables.CompositeDisposable

class FirmwareUpdateUseCase(
    private val firmwareRemoteDataSource: FirmwareRemoteDataSourceImpl
) {

    private val disposables = CompositeDisposable()

    fun resetUpdates(onComplete: () -> Unit, onError : (DeviceError) -> Unit) {
        // Clearing disposes the live subscriptions before cancelling, so no late progress reaches
        // old callbacks. The container stays reusable.
        disposables.clear()
        firmwareRemoteDataSource.cancelUpdateProcess(onComplete, onError)
    }

    fun checkAvailableUpdates(
        speaker: SpeakerInformation,
        availableUpdate: (Resource2<AvailableUpdate>) -> Unit
    ) {
        // If the source returns null, the safe calls skip subscribing, and the callback never
        // fires.
        firmwareRemoteDataSource.checkAvailableUpdate(
            speaker
        )?.computationToMainObservable()
            ?.subscribe(
                {
                    availableUpdate(it)
                },
                {
                    Logger2.debug(it.message.toString())
                }
            )?.let {
                it.addDisposable(disposables)
            }
    }

    fun updateFirmware(
        availableUpdate: AvailableUpdate?,
        firmwareUpdate: (Resource2<DownloadProgress>) -> Unit,
    ) {
        // A null availableUpdate is passed to the source unchanged.
        firmwareRemoteDataSource.checkFirmwareState(availableUpdate)?.computationToMainObservable()?.subscribe(
            {
                firmwareUpdate(it)
            },
            {
                Logger2.debug(it.message.toString())
            }
        )?.let {
            it.addDisposable(disposables)
        }
    }
}
