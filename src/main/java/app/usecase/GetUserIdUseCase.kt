/*
 * Single use case that takes its String result from the user repository's getEnvironmentAsync.
 */
package app.usecase

import app.user.repository.UserRepository
import com.galtaren.android.arch.domain.usecase.base.SingleUseCase
import io.reactivex.Single

class GetUserIdUseCase(private val userRepository: UserRepository) :
    SingleUseCase<String>() {

    override fun build(): Single<String> = userRepository.getEnvironmentAsync()
}
