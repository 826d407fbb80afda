package locale.usecase

import com.galtaren.android.arch.domain.usecase.base.SingleUseCase
import io.reactivex.Single
import vs.RegionInfo

/**
 * Emits whether the phone is set to the Chinese region, read afresh from the configuration on
 * every subscription.
 */
class LocaleStateUseCase(
    private val regionInfo: RegionInfo,
) : SingleUseCase<Boolean>() {

    override fun build(): Single<Boolean> = Single.fromCallable { regionInfo.isChina }
}
