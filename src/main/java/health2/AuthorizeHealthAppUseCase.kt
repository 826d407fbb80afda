package health2

import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import app.health3.Thv3HealthAppRepository

class AuthorizeHealthAppUseCase(
    private val thv3HealthAppRepository: Thv3HealthAppRepository
) : CompletableParametrizedUseCase<AuthorizeHealthAppUseCase.Params>() {

    /**
     * Passes the app, address and types unchanged, in the repository's order: app first, then
     * address.
     */
    override fun build(params: Params) =
        thv3HealthAppRepository.requestHealthAppDataTypes(params.healthApp, params.deviceAddress, params.healthDataTypes)

    /**
     * @property healthApp the health app to authorize
     * @property deviceAddress address of the ble device to authorize for the healthApp
     * @property healthDataTypes set of health data type requested
     */
    data class Params(
        val deviceAddress: String,
        val healthApp: EHealthApp,
        val healthDataTypes: Set<EHealthDataType>
    )
}
