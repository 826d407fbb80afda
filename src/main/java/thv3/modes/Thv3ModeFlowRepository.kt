/*
 * Exposes a device's mode settings, keyed by its address, as a Flow read from Thv3ModeDataSource2,
 * and writes settings back through the same data source. observeSettings hands the caller the data
 * source's own flow for that address, so its emissions, completion and errors are those of
 * observeMyModeSettings. saveSettings forwards straight to setMyModeSettings.
 */
package thv3.modes

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3ModeSettings
import kotlinx.coroutines.flow.Flow
import app.thv3.repository.Thv3ModeDataSource2

class Thv3ModeFlowRepository(
    private val thv3ModeDataSource2: Thv3ModeDataSource2,
    private val dispatchersProvider: IDispatchersProvider
) {

    fun observeSettings(
        deviceAddress: String
    ): Flow<Thv3ModeSettings?> {
        // The element type is nullable and nothing here filters nulls, so collectors must handle a
        // device with no stored settings.
        val flow: Flow<Thv3ModeSettings?> = thv3ModeDataSource2.observeMyModeSettings(deviceAddress)
        val params = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
        val tag = "Thv3ModeRepository2"
        // All four messages share one prefix built from the method name, the address parameter,
        // the stream kind and the settings class name; only the suffix differs.
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "observeMyModeSettings", params, "Flow", Thv3ModeSettings::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "observeMyModeSettings", params, "Flow", Thv3ModeSettings::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "observeMyModeSettings", params, "Flow", Thv3ModeSettings::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "observeMyModeSettings", params, "Flow", Thv3ModeSettings::class.java.simpleName
        ) + "error "
        // Debug logging is disabled here: the source is handed back unchanged
        val withDebug: ((String, String, Throwable?) -> Unit) -> Flow<Thv3ModeSettings?> =
            { debugMethod -> flow }
        return withDebug { debugTag, message, e -> timber.log.Timber.tag(debugTag).d(e, message) }
    }

    fun saveSettings(
        deviceAddress: String,
        settings: Thv3ModeSettings
    ) {

        // No dispatcher switch happens in this method, so the call runs on the caller's thread up
        // to whatever setMyModeSettings does itself.
        thv3ModeDataSource2.setMyModeSettings(deviceAddress, settings)

    }

    companion object

}
