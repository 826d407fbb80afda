/*
 * Result of reading device information: either the thrown error or a map of field to value.
 */
package user.usecase

import com.galtaren.data.thv3.model.Thv3InfoField

sealed class DeviceInfoState {
    data class Error(val throwable: Throwable) : DeviceInfoState()
    data class Success(val information: Map<Thv3InfoField, String>) : DeviceInfoState()
}
