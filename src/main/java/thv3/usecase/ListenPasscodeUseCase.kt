/*
 * Reads a watch's passcode security setting and turns each reply into a Thv3PasscodeState. A
 * single read request on the security topic is sent through Thv3SendAndListenUseCase with
 * checkConnection set. Loading states are dropped, Success payloads are parsed as
 * PasscodeCommObject, and the reply's topic picks the state. Non-success states and unmatched
 * topics both come out as UNKNOWN.
 */
package thv3.usecase

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3PasscodeState
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.PasscodeCommObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import thv3.usecase2.Thv3SendAndListenUseCase
import thv3.usecase2.Thv3SendAndListenUseCase.SendAndListenState

class ListenPasscodeUseCase(
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val dispatchersProvider: IDispatchersProvider
) {
    fun listenSecurityPasscode(deviceAddress: String): Flow<Thv3PasscodeState> {
        // flowOn moves only the send-and-listen stream to the io dispatcher; the filter, the Gson
        // parsing and the topic mapping run in the collector's context.
        return thv3SendAndListenUseCase.sendAndListen(
            deviceAddress = deviceAddress,
            headerTag = HeaderTag.HEADER_TAG_SETTINGS,
            topic = null,
            jsonPayload = PasscodeCommObject(MessageTopic.TOPIC_PASSCODE_SECURITY.tag, "read").toJson(),
            checkConnection = true
        )
            .flowOn(dispatchersProvider.io)
            .filter { it !is SendAndListenState.Loading }
            .map { state ->
                if (state is SendAndListenState.Success) {
                    // Malformed JSON makes Gson throw, which ends the flow with that exception
                    // instead of yielding UNKNOWN.
                    Gson().fromJson(state.dataStringJson, PasscodeCommObject::class.java)
                } else {
                    // Mapping to null, rather than filtering, keeps non-success states in the
                    // stream so they surface as UNKNOWN.
                    null
                }
            }
            .map { passcodeCommObject ->
                when (passcodeCommObject?.topic) {
                    MessageTopic.TOPIC_PASSCODE_ACTIVATE.tag -> Thv3PasscodeState.ACTIVATED
                    MessageTopic.TOPIC_PASSCODE_DEACTIVATE.tag -> Thv3PasscodeState.DEACTIVATED
                    MessageTopic.TOPIC_PASSCODE_SECURITY.tag -> {
                        // Only the exact string "1" under this key counts as activated; any other
                        // value, a missing key or null data all give DEACTIVATED.
                        if (passcodeCommObject?.data?.get("system_settings_security_screen_lock") == "1") {
                            Thv3PasscodeState.ACTIVATED
                        } else {
                            Thv3PasscodeState.DEACTIVATED
                        }
                    }
                    MessageTopic.TOPIC_PASSCODE_CANCELLED_FROM_APP.tag -> Thv3PasscodeState.CANCEL_FROM_APP
                    MessageTopic.TOPIC_PASSCODE_CANCELLED_FROM_WATCH.tag -> Thv3PasscodeState.CANCEL_FROM_WATCH
                    MessageTopic.TOPIC_PASSCODE_RESET.tag -> Thv3PasscodeState.RESET
                    else -> Thv3PasscodeState.UNKNOWN
                }
            }
            .flowDebugImpl("listenSecurityPasscode", "deviceAddress" to deviceAddress) { tag, message, error -> timber.log.Timber.tag(tag).d(error, message) }
    }
}
