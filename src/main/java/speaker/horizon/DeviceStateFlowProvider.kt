/*
 * Hands out a fixed flow of DrateRoDeviceEntity through a function that takes a logging callback
 * of tag, message and throwable.
 */
package speaker.horizon

import com.galtaren.data.fendatro.entity.DrateRoDeviceEntity
import kotlinx.coroutines.flow.Flow

class DeviceStateFlowProvider(
    private val action: Flow<DrateRoDeviceEntity>,
    private val label: String,
    private val value: String,
    private val title: Any?,
    private val message: Any?,
    private val callbacks: Any?
) : ((String, String, Throwable?) -> Unit) -> Flow<DrateRoDeviceEntity> {
    /**
     * Returns the stored flow unchanged; nothing is logged or transformed on the way.
     */
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<DrateRoDeviceEntity> {
        return action
    }
}
