/*
 * Loads the cities of one continent from the repository and returns them sorted by GMT offset,
 * with cities of equal offset ordered by label. Sorting happens inside the Single's map, so it
 * runs when the list arrives.
 */
package app.timezone.usecase

import com.galtaren.android.arch.domain.usecase.base.parametrized.SingleParametrizedUseCase
import com.galtaren.data.timezone.model.TimeZoneCity
import com.galtaren.data.timezone.model.TimeZoneContinent
import io.reactivex.Single
import timezone.TimeZoneRepository

class GetTimeZoneCitiesUseCase(
    private val timeZoneRepository: TimeZoneRepository
) : SingleParametrizedUseCase<List<TimeZoneCity>, GetTimeZoneCitiesUseCase.Params>() {

    data class Params(val continent: TimeZoneContinent)

    override fun build(params: Params): Single<List<TimeZoneCity>> {
        return timeZoneRepository.getCitiesByContinent(params.continent).map { cities ->
            CitySorter.sort(cities)
        }
    }

    private object CitySorter {
        fun sort(citiesByTimeZone: List<TimeZoneCity>): List<TimeZoneCity> {
            return citiesByTimeZone.sortedWith(LabelTieBreakComparator(GmtOffsetComparator))
        }

        private object GmtOffsetComparator : Comparator<TimeZoneCity> {
            override fun compare(a: TimeZoneCity, b: TimeZoneCity) = compareValues(a.gmtOffset, b.gmtOffset)
        }

        /**
         * Delegates to the wrapped comparator and compares labels only when it reports a tie. For
         * example, London at offset 0 and Paris and Berlin both at offset 1 sort as London,
         * Berlin, Paris.
         */
        private class LabelTieBreakComparator(private val comparator: Comparator<TimeZoneCity>) : Comparator<TimeZoneCity> {
            override fun compare(a: TimeZoneCity, b: TimeZoneCity) = comparator.compare(a, b).let { result ->
                if (result == 0) compareValues(a.label, b.label)
                else result
            }
        }
    }
}
