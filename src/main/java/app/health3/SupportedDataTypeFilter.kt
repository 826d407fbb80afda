/*
 * Acts as a predicate that accepts a health data type only when the captured supported set
 * contains it.
 */
package app.health3

import com.galtaren.data.thv3.health.model.EHealthDataType
import kotlin.jvm.internal.Lambda

internal class SupportedDataTypeFilter(
   val supportedDataTypes: Set<EHealthDataType>
) : Lambda<Boolean>(1), (EHealthDataType) -> Boolean {

   override fun invoke(dataType: EHealthDataType): Boolean {
      return supportedDataTypes.contains(dataType)
   }
}
