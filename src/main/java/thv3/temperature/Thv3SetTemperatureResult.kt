/*
 * The two outcomes of a temperature-unit change: the unit that was applied, or the failure.
 */
package thv3.temperature

import com.galtaren.data.thv3.model.Thv3UnitTemperature

sealed class Thv3SetTemperatureResult {
    data class Success(val temperature: Thv3UnitTemperature) : Thv3SetTemperatureResult()
    data class Error(val throwable: Throwable): Thv3SetTemperatureResult()
}
