package timezone

import com.galtaren.data.timezone.model.TimeZoneCity
import com.galtaren.data.timezone.model.TimeZoneContinent
import thv3.usecase2.Single
import zoneinfo.TimeZoneManager

class TimeZoneProvider(
    private val timeZoneManager: TimeZoneManager
) {
    /**
     * The lists are read when this method is called, not when the Single is subscribed.
     */
    fun getContinents(): Single<List<TimeZoneContinent>> = Single.just(timeZoneManager.getContinents())

    fun getCities(continent: TimeZoneContinent): Single<List<TimeZoneCity>> = Single.just(timeZoneManager.getCitiesFor(continent))
}
