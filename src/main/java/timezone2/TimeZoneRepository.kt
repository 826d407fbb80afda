/*
 * Supplies time zone cities grouped by continent, read from a bundled raw JSON resource. The first
 * lookup parses the resource, builds each city through the factory and caches the continent map in
 * memory. Every later call of either public method refreshes each cached city for the current date
 * before the results are sorted by label.
 */
package timezone2

import android.content.Context
import com.google.gson.Gson
import com.galtaren.data.timezone.model.TimeZoneCity
import com.galtaren.data.timezone.model.TimeZoneContinent
import java.util.Date
import logging.AppLogger
import app.resources.RawResourceIds
import timezonecity.TimeZoneCityDto
import com.galtaren.data.timezone.TimeZoneCityFactory

class TimeZoneRepository(private val context: Context, private val timeZoneCityFactory: TimeZoneCityFactory) {

    /**
     * Null until the first load; afterwards it holds the cities as built for the date of that
     * load.
     */
    private var cachedCities: Map<TimeZoneContinent, List<TimeZoneCity>>? = null

    private fun loadTimeZones(): Map<TimeZoneContinent, List<TimeZoneCity>> {

        val currentDate = Date()

        // The city list is parsed once; every call re-evaluates the cities for the current date
        if (cachedCities == null) {
            val continentToCityMap = mutableMapOf<TimeZoneContinent, MutableList<TimeZoneCity>>()
            val cityDtoList = context.resources.openRawResource(RawResourceIds.timezones).bufferedReader().use { it.readText() }
                .let { Gson().fromJson(it, Array<TimeZoneCityDto>::class.java).toList() }
            for (cityDto in cityDtoList) {
                val ianaTimeZoneID = cityDto.timeZoneId
                val cityNameKey = cityDto.cityNameKey
                // A continentId with no matching continent throws outside the try, which aborts
                // the whole load and leaves the cache null.
                val continent = TimeZoneContinent.fromId(cityDto.continentId)!!
                try {
                    val tzCity = timeZoneCityFactory.createCity(ianaTimeZoneID, cityNameKey, currentDate)
                    val cityList = continentToCityMap.getOrPut(continent) { mutableListOf() }
                    cityList.add(tzCity)
                } catch (t: Throwable) {
                    AppLogger.log("TimeZoneCityFactory failure $t")
                }
            }
            cachedCities = continentToCityMap
        }

        // A new map is built on every call, while the cached map keeps the entries as first built.
        return cachedCities!!.mapValues { (_, cities) ->
            cities.map { city -> timeZoneCityFactory.refreshCity(city, currentDate) }
        }

    }

    fun getCitiesFor(continent: TimeZoneContinent): List<TimeZoneCity> {
        // A continent with no cities yields an empty list.
        return loadTimeZones()[continent]?.sortedWith(CityLabelComparator()) ?: emptyList()
    }

    fun getContinents(): List<TimeZoneContinent> {
        // Only continents with at least one successfully built city appear.
        return loadTimeZones().keys.toList().sortedWith(ContinentLabelComparator())
    }

    class CityLabelComparator : Comparator<TimeZoneCity> {
        override fun compare(o1: TimeZoneCity, o2: TimeZoneCity): Int {
            return compareValues(o1.label, o2.label)
        }
    }

    class ContinentLabelComparator : Comparator<TimeZoneContinent> {
        override fun compare(o1: TimeZoneContinent, o2: TimeZoneContinent): Int {
            return compareValues(o1.label, o2.label)
        }
    }

}
