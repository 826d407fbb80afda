/*
 * Wraps the repository's getUserProfileAsync Single as a SingleUseCase; build returns it
 * unchanged, so the profile or its error goes straight to the subscriber.
 */
package user.usecase

import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.common.model.UserProfile
import com.galtaren.android.arch.domain.usecase.base.SingleUseCase
import io.reactivex.Single

class GetUserProfileUseCase(
    private val userRepository: UserRepository2,
) : SingleUseCase<UserProfile>() {

    override fun build(): Single<UserProfile> = userRepository.getUserProfileAsync()

}
