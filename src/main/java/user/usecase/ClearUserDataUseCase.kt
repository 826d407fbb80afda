/*
 * Wraps the repository's syncLocale Completable as a CompletableUseCase; build adds no scheduling
 * or error handling, so completion and errors pass straight to the subscriber.
 */
package user.usecase

import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.usecase.base.CompletableUseCase
import io.reactivex.Completable

class ClearUserDataUseCase(
    private val userRepository: UserRepository2,
) : CompletableUseCase() {
    /**
     * Each subscription runs syncLocale on the repository.
     */
    override fun build(): Completable {
        return userRepository.syncLocale()
    }
}
