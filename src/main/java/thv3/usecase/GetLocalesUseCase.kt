/*
 * Exposes the repository's locale list as a parameterless Single use case, adding nothing but the
 * base class around it.
 */
package thv3.usecase

import com.galtaren.android.arch.domain.usecase.base.SingleUseCase
import com.galtaren.data.thv3.model.Thv3Locale
import io.reactivex.Single
import app.thv3.repository.Thv3LocaleRepository

class GetLocalesUseCase(
    private val confRepository: Thv3LocaleRepository
) : SingleUseCase<List<Thv3Locale>>() {

    override fun build(): Single<List<Thv3Locale>> {
        return confRepository.getLocales()
    }
}
