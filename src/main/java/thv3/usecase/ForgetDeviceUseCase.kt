package thv3.usecase

import app.thv3.repository.Thv3Repository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import io.reactivex.Completable

class ForgetDeviceUseCase(
    private val thv3Repository: Thv3Repository
) : CompletableParametrizedUseCase<String>() {

    /**
     * The String parameter goes unchanged to readPasscodeSecurity; no pairing state is checked here.
     */
    override fun build(params: String): Completable {
        return thv3Repository.readPasscodeSecurity(params)
    }
}
