/*
 * Exposes the time zone manager's continent and city lists as Singles.
 */
package timezone

import com.galtaren.data.timezone.model.TimeZoneCity
import com.galtaren.data.timezone.model.TimeZoneContinent
import io.reactivex.Single
import timezone2.TimeZoneRepository as TimeZoneManager

class TimeZoneRepository(
    private val timeZoneManager: TimeZoneManager
) {
    /**
     * Single.just runs the manager call immediately, not on subscription.
     */
    fun getContinents(): Single<List<TimeZoneContinent>> = Single.just(timeZoneManager.getContinents())

    fun getCitiesByContinent(continent: TimeZoneContinent): Single<List<TimeZoneCity>> = Single.just(timeZoneManager.getCitiesFor(continent))
}
