/*
 * Turns auto-off durations into display items, pairing each duration with the text a UI shows for
 * it. The list method runs each element through toViewInfo, so output keeps the input's order and
 * size.
 */
package app.autooff.timer

import app.swipe.UiText
import com.galtaren.epv3Data.model.Epv3AutoOffMinutes
import com.galtaren.torrorix.Epv3PluralIds
import com.galtaren.torrorix.Epv3StringIds

class AutoOffViewInfoMapper {
    fun toViewInfoList(domainList: List<Epv3AutoOffMinutes>): List<Epv3AutoOffMinutesViewInfo> {
        return domainList.map { toViewInfo(it) }
    }

    fun toViewInfo(domain: Epv3AutoOffMinutes): Epv3AutoOffMinutesViewInfo {
        // Durations 0, 5, 10, 20, 30 and 60 have fixed strings. Any other value, for example 45,
        // becomes a plural of count 45 with 45 as its only format argument.
        val text: UiText = when (domain.value) {
            0 -> UiText.Resource(Epv3StringIds.zeroMinutes)
            5 -> UiText.Resource(Epv3StringIds.fiveMinutes)
            10 -> UiText.Resource(Epv3StringIds.tenMinutes)
            20 -> UiText.Resource(Epv3StringIds.twentyMinutes)
            30 -> UiText.Resource(Epv3StringIds.thirtyMinutes)
            60 -> UiText.Resource(Epv3StringIds.sixtyMinutes)
            // Any other duration falls back to the plural minutes text
            else -> UiText.Plural(Epv3PluralIds.minutes, domain.value, listOf(domain.value))
        }
        return Epv3AutoOffMinutesViewInfo(
            text = text,
            value = domain
        )
    }
}
