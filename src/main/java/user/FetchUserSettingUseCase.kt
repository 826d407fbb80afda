package user

import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.usecase.base.SingleUseCase
import io.reactivex.Single

class FetchUserSettingUseCase(private val userRepository: UserRepository2) : SingleUseCase<Boolean>() {

    /**
     * Reads locale support through the repository afresh on every build.
     */
    override fun build(): Single<Boolean> {
        return userRepository.isLocaleSupportedAsync()
    }
}
