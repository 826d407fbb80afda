/*
 * Hands the device's BLE address, SSID and password to the repository's setWifiCredentials and
 * returns that Completable unchanged, with no checks or transformation here.
 */
package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import io.reactivex.Completable

class ConnectWifiUseCase(
    private val thv3Repository: Thv3Repository
) : CompletableParametrizedUseCase<ConnectWifiUseCase.Params>() {

    override fun build(params: Params): Completable {
        return thv3Repository.setWifiCredentials(params.bleAddress, params.ssid, params.password)
    }

    data class Params(val bleAddress: String, val ssid: String, val password: String)
}
