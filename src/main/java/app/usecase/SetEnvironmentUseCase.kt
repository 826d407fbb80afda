/*
 * Completable use case that passes the new environment value in Params to the user repository's
 * changeEnvironmentAsync. Completion and errors come from that call.
 */
package app.usecase

import app.user.repository.UserRepository
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import io.reactivex.Completable

class SetEnvironmentUseCase(private val userRepository: UserRepository) :
    CompletableParametrizedUseCase<SetEnvironmentUseCase.Params>() {

    override fun build(params: Params): Completable = userRepository.changeEnvironmentAsync(params.newEnvironmentValue)

    data class Params(val newEnvironmentValue: String)
}
