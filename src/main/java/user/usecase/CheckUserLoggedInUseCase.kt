/*
 * Wraps one repository call as a SingleUseCase: build returns the repository's Boolean Single
 * unchanged, so its value or error reaches the subscriber.
 */
package user.usecase

import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.usecase.base.SingleUseCase
import io.reactivex.Single

class CheckUserLoggedInUseCase(
    private val userRepository: UserRepository2,
) : SingleUseCase<Boolean>() {

    override fun build(): Single<Boolean> = userRepository.shouldDisplayAlipay()

}
