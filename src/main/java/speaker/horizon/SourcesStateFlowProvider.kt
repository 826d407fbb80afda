/*
 * Hands out a fixed flow of DrateRoSourcesValues through a function that takes a logging callback
 * of tag, message and throwable.
 */
package speaker.horizon

import com.galtaren.android.arch.domain.values.DrateRoSourcesValues
import kotlinx.coroutines.flow.Flow

class SourcesStateFlowProvider(
    private val action: Flow<DrateRoSourcesValues>,
    private val label: String,
    private val value: String,
    private val title: Any?,
    private val message: Any?,
    private val callbacks: Any?
) : ((String, String, Throwable?) -> Unit) -> Flow<DrateRoSourcesValues> {
    /**
     * Returns the constructor's flow untouched; debugMethod is accepted only to fit the function
     * type.
     */
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<DrateRoSourcesValues> {
        return action
    }
}
