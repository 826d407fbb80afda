package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import g00.b_2

class ForgetDeviceUseCase(
    private val thv3Repository: Thv3Repository
) : CompletableParametrizedUseCase<String>() {

    /**
     * The String parameter goes unchanged to unpairDevice; no pairing state is checked here.
     */
    override fun build(params: String): b_2 {
        return thv3Repository.unpairDevice(params)
    }
}
