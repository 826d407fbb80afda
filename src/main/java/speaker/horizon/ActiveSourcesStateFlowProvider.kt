/*
 * Hands out a fixed flow of DrateRoSourcesValues through a function that takes a logging callback
 * of tag, message and throwable.
 */
package speaker.horizon

import com.galtaren.android.arch.domain.values.DrateRoSourcesValues
import kotlinx.coroutines.flow.Flow

class ActiveSourcesStateFlowProvider(
    private val action: Flow<DrateRoSourcesValues>,
    private val label: String,
    private val value: String,
    private val title: Any?,
    private val message: Any?,
    private val callbacks: Any?
) : ((String, String, Throwable?) -> Unit) -> Flow<DrateRoSourcesValues> {
    /**
     * Returns the flow given to the constructor as is; debugMethod is not called here.
     */
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<DrateRoSourcesValues> {
        return action
    }
}
