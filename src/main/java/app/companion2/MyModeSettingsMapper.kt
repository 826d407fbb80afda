package app.companion2

import com.galtaren.data.thv3.model.Thv3OpenAppRequest
import com.ixtanex.wearable.phone.companion.CompanionMessage
import io.reactivex.functions.Function

/**
 * A tap on "configure my mode" on the watch becomes a request to open the my-mode settings of
 * this device; the message content is not read.
 */
class MyModeSettingsMapper(
    private val deviceAddress: String
) : Function<CompanionMessage, Thv3OpenAppRequest.MyModeSettingsRequest> {

    override fun apply(message: CompanionMessage): Thv3OpenAppRequest.MyModeSettingsRequest =
        Thv3OpenAppRequest.MyModeSettingsRequest(deviceAddress)
}
