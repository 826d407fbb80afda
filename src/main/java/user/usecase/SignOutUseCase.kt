/*
 * Wraps a repository Completable as a CompletableUseCase; build returns it unchanged, so
 * completion and errors reach the subscriber without extra handling.
 */
package user.usecase

import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.usecase.base.CompletableUseCase
import io.reactivex.Completable

class SignOutUseCase(
    private val userRepository: UserRepository2,
) : CompletableUseCase() {

    /**
     * Each subscription runs disconnectLocaleThv3IfNotRegistered on the repository.
     */
    override fun build(): Completable = userRepository.disconnectLocaleThv3IfNotRegistered()

}
