/*
 * Maps standby-timer domain values to view infos, picking each label from the value's integer and
 * keeping the domain object beside it.
 */
package viewmodel

import com.galtaren.android.R
import com.galtaren.data.dradefen.model.DradeFenStandbyTimerMinutes

import app.swipe.UiText

class StandbyTimerViewInfoMapper {

    fun toViewInfoList(domainList: List<DradeFenStandbyTimerMinutes>): List<DradeFenStandbyTimerMinutesViewInfo> =
        domainList.map { toViewInfo(it) }

    fun toViewInfo(domain: DradeFenStandbyTimerMinutes): DradeFenStandbyTimerMinutesViewInfo {
        // 0 means never, 1 and 2 get hour labels, and the rest get minute labels; 2 gives the
        // hours plural with quantity and argument 2, while 45 falls to the minutes plural for 45.
        val text: UiText = when (domain.value) {
            0 -> UiText.Resource(R.string.epv3_standby_timer_never)
            1 -> UiText.Resource(R.string.epv3_standby_timer_1_hour)
            2 -> UiText.Plural(R.plurals.generic_format_hours, domain.value, listOf(domain.value))
            15 -> UiText.Plural(R.plurals.generic_duration_format_minutes, domain.value, listOf(domain.value))
            30 -> UiText.Resource(R.string.epv3_standby_timer_30_min)
            else -> UiText.Plural(R.plurals.generic_duration_format_minutes, domain.value, listOf(domain.value))
        }
        return DradeFenStandbyTimerMinutesViewInfo(
            text = text,
            value = domain,
        )
    }
}
