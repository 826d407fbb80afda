/*
 * Sends Wi-Fi network credentials to a device through the repository. Each Params field reaches
 * sendWifiCredentials unchanged, and the Completable succeeds or fails as the repository's send
 * does.
 */
package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import io.reactivex.Completable

class Thv3SetWifiCredentialsUseCase(private val thv3Repository: Thv3Repository) : CompletableParametrizedUseCase<Thv3SetWifiCredentialsUseCase.Params>(){

    data class Params(val bleAddress : String, val ssid : String, val password : String, val encrypt : String)

    override fun build(params: Params): Completable {
        return thv3Repository.sendWifiCredentials(deviceAddress = params.bleAddress, ssid = params.ssid, password = params.password, encrypt = params.encrypt)
    }
}
