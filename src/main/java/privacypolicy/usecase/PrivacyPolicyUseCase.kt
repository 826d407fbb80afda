/*
 * Wraps the coordinator's disconnectAllDevices Completable as a parameterless use case, and build
 * adds no logic of its own.
 */
package privacypolicy.usecase

import com.galtaren.android.arch.domain.usecase.base.CompletableUseCase
import devicesetup.DeviceSetupCoordinator
import io.reactivex.Completable

class PrivacyPolicyUseCase(private val privacyPolicyRepository: DeviceSetupCoordinator) :
    CompletableUseCase() {
    override fun build(): Completable = privacyPolicyRepository.disconnectAllDevices()
}
