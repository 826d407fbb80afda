/*
 * Predicate over EHealthDataType that accepts every value by always returning true.
 */
package app.health3

import com.galtaren.data.thv3.health.model.EHealthDataType

private object AllDataTypesFilter : (EHealthDataType) -> Boolean {
    override fun invoke(dataType: EHealthDataType) = true
}
