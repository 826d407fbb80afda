/*
 * Handles one batch of fetched data points for a single type: it logs the batch, then returns the
 * repository's insert for the captured app and type over startMillis to endMillis, using that
 * type's request interval.
 */
package app.health3

import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import com.galtaren.data.thv3.health.model.HealthDataPoint
import io.reactivex.CompletableSource
import kotlin.jvm.internal.Lambda
import logging.AppLogger
import java.util.Date

internal class InsertHealthDataLambda(
   val type: EHealthDataType,
   val date: Date,
   val repository: Thv3HealthAppRepository,
   val app: EHealthApp,
   val startMillis: Long,
   val endMillis: Long
) : Lambda<CompletableSource>(1), (List<HealthDataPoint>) -> CompletableSource {

   override fun invoke(healthDataPoints: List<HealthDataPoint>): CompletableSource {
      // The logged endTime is the clock at invocation, not endMillis, and startTime comes from the
      // captured date.
      AppLogger.debug("syncHealthData: insertHealthDataResponse healthDataPoints:" + healthDataPoints + " dataType:" + type + " startTime:" + date.time + " endTime:" + Date().time)
      return repository.insertHealthData(app, type, healthDataPoints, startMillis, endMillis, repository.requestInterval(type))
   }
}
