/*
 * Exposes the repository's error stream for a single device as a parametrized Observable use case:
 * callers pass Params, and build forwards its BLE address to listenError.
 */
package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.ObservableParametrizedUseCase
import com.galtaren.data.thv3.model.Thv3Error
import io.reactivex.Observable

/**
 * Errors from specified device
 */
class Thv3DeviceAddressUseCase2(private val thv3Repository: Thv3Repository) :
    ObservableParametrizedUseCase<Thv3Error, Thv3DeviceAddressUseCase2.Params>() {

    override fun build(params: Params): Observable<Thv3Error> {
        // The repository's stream is returned unchanged, with no filtering or mapping added in
        // this method.
        return thv3Repository.listenError(deviceAddress = params.bleAddress)
    }

    data class Params(
        val bleAddress: String
    )
}
