/*
 * Declares the operations for one external health app: its state as an RxJava stream, connecting,
 * requesting and revoking permissions for data types, reading and inserting data points, and
 * clearing everything. All of these calls are asynchronous except the data-type name lookup and
 * the granted-types query.
 */
package app.health

import android.content.Intent
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import com.galtaren.data.thv3.health.model.HealthAppState
import com.galtaren.data.thv3.health.model.HealthDataPoint
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface HealthAppManager {
    val healthApp: EHealthApp
    fun getState(): Observable<HealthAppState>

    fun connect(): Completable
    fun requestPermissions(healthDataTypes: Set<EHealthDataType>): Completable
    /**
     * Turns an Intent handed back to the app into the app's resulting state.
     */
    fun handleIntentResult(intent: Intent): Single<HealthAppState>

    fun getDataTypeName(dataType: EHealthDataType): String
    fun getGrantedDataTypes(): Set<EHealthDataType>

    fun readData(healthDataTypes: Set<EHealthDataType>): Completable

    fun revokeDataTypes(healthDataTypes: Set<EHealthDataType>): Completable
    fun clearAll(): Completable

    fun insertData(
        dataType: EHealthDataType,
        dataSet: List<HealthDataPoint>,
        startTime: Long,
        endTime: Long,
        intervalInMillis: Long
    ): Completable
}
