/*
 * Predicate over EHealthDataType that rejects every value by always returning false.
 */
package app.health3

import com.galtaren.data.thv3.health.model.EHealthDataType

private object NoDataTypeFilter : (EHealthDataType) -> Boolean {
    override fun invoke(dataType: EHealthDataType) = false
}
