package user

import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.usecase.base.SingleUseCase
import g00.u_2

class FetchUserSettingUseCase(private val userRepository: UserRepository2) : SingleUseCase<Boolean>() {

    /**
     * Reads the stored boolean through the repository afresh on every build.
     */
    override fun build(): u_2<Boolean> {
        return userRepository.getBooleanStateAsync()
    }
}
