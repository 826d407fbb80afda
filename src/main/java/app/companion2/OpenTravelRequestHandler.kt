package app.companion2

import com.ixtanex.wearable.phone.companion.CompanionMessage
import io.reactivex.ObservableEmitter
import timber.log.Timber

/**
 * The watch asks the phone to open the add-travel screen: each request emits true.
 */
class OpenTravelRequestHandler(
    private val deviceAddress: String,
    private val emitter: ObservableEmitter<Boolean>
) {

    fun onOpenTravelMessage(message: CompanionMessage) {
        Timber.d("Open travel req from $deviceAddress: ${message.header}")
        emitter.onNext(true)
    }
}
