package user

import app.user.repository.UserRepository2
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import g00.b_2

class SaveGdprPreferencesUseCase(private val userRepository: UserRepository2) :
    CompletableParametrizedUseCase<SaveGdprPreferencesUseCase.Params>() {

    /**
     * Single-field wrapper the parametrized base type needs; the map is passed through unchanged.
     */
    data class Params(
        val gdprPreferences: Map<String, Boolean>,
    )

    override fun build(params: Params): b_2 {
        return userRepository.setGdprPreferencesAsync(params.gdprPreferences)
    }
}
