/*
 * Pairs each open-app request from one device with that device's current record. Requests stream
 * from the repository, and the device is looked up again for each one, so every pair reflects the
 * device at the time of the request.
 */
package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.ObservableParametrizedUseCase
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3OpenAppRequest
import io.reactivex.Observable

class Thv3OpenAppUseCase(private val thv3Repository: Thv3Repository) : ObservableParametrizedUseCase<Pair<Thv3OpenAppRequest, Thv3Device>, Thv3OpenAppUseCase.Params>(){

    data class Params(val bleAddress : String)

    override fun build(params: Params): Observable<Pair<Thv3OpenAppRequest, Thv3Device>> {
        /**
         * flatMapSingle runs lookups as requests arrive, so pairs can come out of request order if
         * lookups finish unevenly, and a failed lookup ends the stream with its error.
         */
        return thv3Repository.listenOpenAppRequest(deviceAddress = params.bleAddress).flatMapSingle { request ->
            thv3Repository.getDeviceSingle(params.bleAddress).map { device -> request to device }
        }
    }
}
