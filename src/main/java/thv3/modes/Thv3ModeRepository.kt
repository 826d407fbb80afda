/*
 * Reads and clears stored mode settings for a device address through a Room-backed data source,
 * returning RxJava 2 sources. getSettings turns the data source's observation into a one-shot
 * read, and deleteSettings clears the entry by writing null for the address. Both methods build
 * debug messages but return the data source's source as is, so subscription timing, threading and
 * errors are the data source's.
 */
package thv3.modes

import app.modes.Thv3ModeRoomDataSource
import app.thv3.repository.Thv3BusinessHelper
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.data.thv3.model.Thv3ModeSettings
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Optional

class Thv3ModeRepository(
    private val thv3BusinessHelper: Thv3BusinessHelper,
    private val thv3ModeLocalDataSource: Thv3ModeRoomDataSource
) {

    fun getSettings(
        deviceAddress: String
    ): Single<Optional<Thv3ModeSettings>> {
        // firstOrError keeps only the first item and then disposes the observation; if it
        // completes without emitting, the Single fails with NoSuchElementException. Optional
        // carries the no-settings case because RxJava 2 forbids null items.
        val single: Single<Optional<Thv3ModeSettings>> = thv3ModeLocalDataSource.observeMyModeSettings(deviceAddress)
            .firstOrError()
        val params = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
        val tag = "Thv3ModeRepository"
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix(
            "getMyCustomModeSettings", params, "Single", Optional::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix(
            "getMyCustomModeSettings", params, "Single", Optional::class.java.simpleName
        ) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix(
            "getMyCustomModeSettings", params, "Single", Optional::class.java.simpleName
        ) + "error "
        // Debug logging is disabled here: the source is handed back unchanged
        val withDebug: ((String, String, Throwable?) -> Unit) -> Single<Optional<Thv3ModeSettings>> =
            { debugMethod -> single }
        return withDebug { debugTag, message, e -> timber.log.Timber.tag(debugTag).d(e, message) }
    }

    fun deleteSettings(
        deviceAddress: String
    ): Completable {
        // Deletion is expressed as storing null for the address, so reading after a delete should
        // produce an empty Optional rather than an error, as long as the data source emits for a
        // null entry.
        val completable: Completable = thv3ModeLocalDataSource.setMyModeSettings(deviceAddress, null)
        // The parameter list is empty, so unlike getSettings the debug prefix for deletion does
        // not name the device address.
        val params = emptyArray<Pair<String, Any?>>()
        val tag = "Thv3ModeRepository"
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix(
            "deleteMyCustomModeSettings", params, "Completable"
        ) + "subscribed"
        val completedMessage = rx2DebugImplDefaultMessagePrefix(
            "deleteMyCustomModeSettings", params, "Completable"
        ) + "completed"
        val errorMessage = rx2DebugImplDefaultMessagePrefix(
            "deleteMyCustomModeSettings", params, "Completable"
        ) + "error "
        // Debug logging is disabled here: the source is handed back unchanged
        val withDebug: ((String, String, Throwable?) -> Unit) -> Completable =
            { debugMethod -> completable }
        return withDebug { debugTag, message, e -> timber.log.Timber.tag(debugTag).d(e, message) }
    }

    companion object

}
