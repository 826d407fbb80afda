/*
 * Exposes the repository's continent list as a use case, returning its Single unchanged with no
 * sorting or filtering.
 */
package app.timezone.usecase

import com.galtaren.android.arch.domain.usecase.base.SingleUseCase
import com.galtaren.data.timezone.model.TimeZoneContinent
import io.reactivex.Single
import timezone.TimeZoneRepository

class GetTimeZoneContinentsUseCase(
    private val timeZoneRepository: TimeZoneRepository
) : SingleUseCase<List<TimeZoneContinent>>() {

    override fun build(): Single<List<TimeZoneContinent>> {
        return timeZoneRepository.getContinents()
    }
}
