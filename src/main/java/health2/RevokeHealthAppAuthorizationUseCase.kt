/*
 * Revokes a device's authorization for a set of data types in one health app by passing the
 * parameters to revokeHealthAppDataTypes and returning its Completable.
 */
package health2

import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import app.health3.Thv3HealthAppRepository

class RevokeHealthAppAuthorizationUseCase(
    private val thv3HealthAppRepository: Thv3HealthAppRepository
) : CompletableParametrizedUseCase<RevokeHealthAppAuthorizationUseCase.Params>() {

    override fun build(params: Params) =
        thv3HealthAppRepository.revokeHealthAppDataTypes(params.healthApp, params.deviceAddress, params.healthDataTypes)

    /**
     * The field order here differs from the repository call, which takes the app before the device
     * address.
     */
    data class Params(
        val deviceAddress: String,
        val healthApp: EHealthApp,
        val healthDataTypes: Set<EHealthDataType>
    )
}
