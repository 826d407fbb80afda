/*
 * Exposes the repository's user flag check as a SingleUseCase whose build returns that Single
 * unchanged.
 */
package user

import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.usecase.base.SingleUseCase
import io.reactivex.Single

class FetchUserFlagUseCase(private val userRepository: UserRepository2) : SingleUseCase<Boolean>() {

    override fun build(): Single<Boolean> {
        return userRepository.isUserFlagEnabled()
    }
}
