/*
 * Data record linking an app package, device address and health data type to a record time.
 */
package healthdata

import com.galtaren.data.thv3.health.model.EHealthDataType
import java.util.Date

data class HealthAppDataSyncTimeDBEntity(
    val id: Long?,
    val packageName: String,
    val deviceAddress: String,
    val type: EHealthDataType,
    val recordAt: Date,
) {
    companion object
}
