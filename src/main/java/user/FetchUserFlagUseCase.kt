package user

import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.usecase.base.SingleUseCase
import g00.u_2

class FetchUserFlagUseCase(private val userRepository: UserRepository2) : SingleUseCase<Boolean>() {

    /**
     * Each build call asks the repository anew; nothing is cached here.
     */
    override fun build(): u_2<Boolean> {
        return userRepository.isUserFlagEnabled()
    }
}
