package privacypolicy.usecase

import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import devicesetup.DeviceSetupCoordinator
import io.reactivex.Completable

class UpdatePrivacyPolicyUseCase(private val privacyPolicyRepository: DeviceSetupCoordinator) :
    CompletableParametrizedUseCase<UpdatePrivacyPolicyUseCase.Params>() {
    /**
     * Calls acceptPrivacyPolicy for the given device type, so completion and errors are those of
     * the coordinator's Completable.
     */
    override fun build(params: Params): Completable = privacyPolicyRepository.acceptPrivacyPolicy(
        params.deviceType
    )
    data class Params(val deviceType: DeviceType)
}
