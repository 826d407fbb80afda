/*
 * Holds one auto-off duration together with the text shown for it.
 */
package app.autooff.timer

import app.swipe.UiText
import com.galtaren.epv3Data.model.Epv3AutoOffMinutes

data class Epv3AutoOffMinutesViewInfo(
    val text: UiText,
    val value: Epv3AutoOffMinutes,
)
