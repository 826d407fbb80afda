/*
 * Builds a Single that yields the repository's locale code string through the SingleUseCase base
 * class.
 */
package app.usecase.user

import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.usecase.base.SingleUseCase
import io.reactivex.Single

class GetUserNameUseCase (private val userRepository: UserRepository2): SingleUseCase<String>() {
    override fun build(): Single<String> {
        return userRepository.getLocaleCodeAsync()
    }
}
