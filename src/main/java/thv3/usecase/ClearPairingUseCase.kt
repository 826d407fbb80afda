package thv3.usecase

import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import io.reactivex.Completable
import app.thv3.repository.Thv3Repository

class ClearPairingUseCase(
    private val repository: Thv3Repository
) : CompletableParametrizedUseCase<String>() {
    /**
     * The String parameter is passed unchanged to cancelPasscode as its only argument.
     */
    override fun build(params: String): Completable {
        return repository.cancelPasscode(params)
    }
}
