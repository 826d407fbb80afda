/*
 * Exposes the coordinator's shouldDisplayPrivacyPolicy check as a parametrized Single use case,
 * keyed by device type.
 */
package privacypolicy.usecase

import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.usecase.base.parametrized.SingleParametrizedUseCase
import devicesetup.DeviceSetupCoordinator
import io.reactivex.Single

class IsPrivacyPolicyAcceptedUseCase(private val privacyPolicyRepository: DeviceSetupCoordinator) :
    SingleParametrizedUseCase<Boolean, IsPrivacyPolicyAcceptedUseCase.Params>() {
    /**
     * The emitted Boolean is the coordinator's answer passed through unchanged, with no mapping or
     * inversion here.
     */
    override fun build(params: Params): Single<Boolean> =
        privacyPolicyRepository.shouldDisplayPrivacyPolicy(params.deviceType)
    data class Params(val deviceType: DeviceType)
}
