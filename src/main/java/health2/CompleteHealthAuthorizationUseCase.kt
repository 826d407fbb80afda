/*
 * Hands the result of a health-app authorization request to the repository as a Completable,
 * together with the app, device address and requested data types. The result is a code plus an
 * optional Intent.
 */
package health2

import android.content.Intent
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import app.health3.Thv3HealthAppRepository

class CompleteHealthAuthorizationUseCase(
    private val thv3HealthAppRepository: Thv3HealthAppRepository
) : CompletableParametrizedUseCase<CompleteHealthAuthorizationUseCase.Params>() {

    /**
     * The nullable resultIntent is passed on unchanged, so handleHealthAppRequestResult decides
     * what a missing Intent or an unsuccessful resultCode means.
     */
    override fun build(params: Params) =
        thv3HealthAppRepository.handleHealthAppRequestResult(
            params.healthApp,
            params.deviceAddress,
            params.healthDataTypes,
            params.resultCode,
            params.resultIntent
        )

    data class Params(
        val deviceAddress: String,
        val healthApp: EHealthApp,
        val healthDataTypes: Set<EHealthDataType>,
        val resultCode: Int,
        val resultIntent: Intent?
    )
}
