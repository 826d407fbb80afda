/*
 * Saves GDPR preferences through a parameterized Completable use case, the Rx counterpart of
 * GdprPreferencesSaver.
 */
package user

import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import io.reactivex.Completable

class SaveGdprPreferencesUseCase(private val userRepository: UserRepository2) :
    CompletableParametrizedUseCase<SaveGdprPreferencesUseCase.Params>() {

    /**
     * Params carries the preference map so the base class can hand it to build.
     */
    data class Params(
        val gdprPreferences: Map<String, Boolean>,
    )

    override fun build(params: Params): Completable {
        return userRepository.setGdprPreferencesAsync(params.gdprPreferences)
    }
}
