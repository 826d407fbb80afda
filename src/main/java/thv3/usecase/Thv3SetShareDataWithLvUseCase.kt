/*
 * Sends a settings write that turns data sharing on or off for one device, then suspends until the
 * send settles and reports whether it succeeded. The send use case's state flow is cut down to its
 * first non-loading state, and that state maps to true only when it is Success.
 */
package thv3.usecase

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.Thv3ShareDataWithLvCommObject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import thv3.usecase2.Thv3SendUseCase

class Thv3SetShareDataWithLvUseCase(private val thv3SendUseCase: Thv3SendUseCase) {

    suspend fun setShareDataWithLv(deviceAddress: String, shareDataPrivacy: Boolean): Boolean {
        // The JSON payload carries topic TOPIC_SHAREDATA_WITH_LV, action "write" and sharedata set
        // to 1 for true or 0 for false. For example, shareDataPrivacy = false sends sharedata 0
        // under HEADER_TAG_SETTINGS.
        val resultFlow = thv3SendUseCase.send(
            deviceAddress,
            HeaderTag.HEADER_TAG_SETTINGS,
            Thv3ShareDataWithLvCommObject(
                topic = MessageTopic.TOPIC_SHAREDATA_WITH_LV.tag,
                action = "write",
                data = mapOf("sharedata" to if (shareDataPrivacy) 1 else 0)
            ).toJson()
        )
            .filter { it !is Thv3SendUseCase.SendState.Loading }
            .map { it is Thv3SendUseCase.SendState.Success }

        // Debug messages are built for the flow, which is then collected unchanged
        val debugArgs = arrayOf<Pair<String, Any?>>(
            "deviceAddress" to deviceAddress,
            "shareDataPrivacy" to shareDataPrivacy
        )
        val typeName = Boolean::class.javaObjectType.simpleName
        val subscribedMessage =
            flowDebugImplDefaultMessagePrefix("setShareDataWithLv", debugArgs, "Flow", typeName) + "subscribed"
        val emittedMessage =
            flowDebugImplDefaultMessagePrefix("setShareDataWithLv", debugArgs, "Flow", typeName) + "emitted "
        val completionMessage =
            flowDebugImplDefaultMessagePrefix("setShareDataWithLv", debugArgs, "Flow", typeName) + "completion "
        val errorMessage =
            flowDebugImplDefaultMessagePrefix("setShareDataWithLv", debugArgs, "Flow", typeName) + "error "

        // first() cancels the flow after the first result. Any state that is neither Success nor
        // Loading gives false, and a flow that ends having emitted only Loading states throws
        // NoSuchElementException.
        return resultFlow.first()
    }
}
