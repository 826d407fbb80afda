/*
 * Holds either a Thv3Locale on success or the Throwable on error, for exhaustive branching.
 */
package thv3.temperature

import com.galtaren.data.thv3.model.Thv3Locale

sealed class Thv3LocaleResult {
    data class Thv3LocaleSuccess(val locale: Thv3Locale): Thv3LocaleResult()
    data class Thv3LocaleError(val throwable: Throwable): Thv3LocaleResult()
}
