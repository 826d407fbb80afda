/*
 * Wraps the repository's GDPR preference lookup as a SingleUseCase; build just returns the
 * repository Single of string keys mapped to flags.
 */
package user

import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.usecase.base.SingleUseCase
import io.reactivex.Single

class FetchGdprPreferencesUseCase(private val userRepository: UserRepository2) : SingleUseCase<Map<String, Boolean>>() {

    override fun build(): Single<Map<String, Boolean>> {
        return userRepository.getGdprPreferencesSingle()
    }
}
