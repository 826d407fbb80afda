/*
 * Sealed result that holds either a Thv3UnitDistance value or the failure's throwable.
 */
package thv3.temperature

import com.galtaren.data.thv3.model.Thv3UnitDistance

sealed class ControlAppsResult {
   data class Success(val distance: Thv3UnitDistance) : ControlAppsResult()
   data class Error(val throwable: Throwable) : ControlAppsResult()
}
