/*
 * Asks the repository for all info fields of one watch at once, keyed by its address, and returns
 * a Single mapping each field to its string value.
 */
package thv3.usecase

import com.galtaren.android.arch.domain.usecase.base.parametrized.SingleParametrizedUseCase
import com.galtaren.data.thv3.model.Thv3InfoField
import io.reactivex.Single
import app.thv3.repository.Thv3Repository

class GetInfoFieldsUseCase(
    private val repository: Thv3Repository
) : SingleParametrizedUseCase<Map<Thv3InfoField, String>, GetInfoFieldsUseCase.Params>() {

    override fun build(params: Params): Single<Map<Thv3InfoField, String>> {
        // Every enum constant is requested, so a newly added Thv3InfoField value is fetched with
        // no change here.
        return repository.getDeviceInfoFields(
            deviceAddress = params.bleAddress,
            fields = Thv3InfoField.values().toSet()
        )
    }

    data class Params(
        val bleAddress: String
    )
}
