/*
 * Writes one on/off source setting to a device through the repository. Params group the device,
 * the source to change and the new value, and only the device's BLE address is passed on.
 */
package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3Source
import io.reactivex.Completable

class Thv3SetSourceUseCase(private val thv3Repository: Thv3Repository) : CompletableParametrizedUseCase<Thv3SetSourceUseCase.Params>() {

    data class Params(
        val device: Thv3Device,
        val source: Thv3Source,
        val value: Boolean
    )

    override fun build(params: Params): Completable {
        return thv3Repository.setSource(deviceAddress = params.device.bleAddress, source = params.source, value = params.value)
    }

}
