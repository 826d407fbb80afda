/*
 * HashMap from each Thv3Source to a flag that always holds all seven keys. init fills them from
 * the constructor arguments, and both companion helpers start from an all-false instance before
 * copying values in.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
class Thv3SourcesMap(
    health: Boolean = false,
    calendar: Boolean = false,
    contact: Boolean = false,
    notification: Boolean = false,
    location: Boolean = false,
    media: Boolean = false,
    reminder: Boolean = false
) : HashMap<Thv3Source, Boolean>() {

    init {
        this[Thv3Source.HEALTH] = health
        this[Thv3Source.CALENDAR] = calendar
        this[Thv3Source.CONTACT] = contact
        this[Thv3Source.NOTIFICATION] = notification
        this[Thv3Source.LOCATION] = location
        this[Thv3Source.MEDIA] = media
        this[Thv3Source.REMINDER] = reminder
    }

    companion object {
        fun fromMap(map: Map<Thv3Source, Boolean>?): Thv3SourcesMap? {
            // Null input returns null, not an all-false map.
            if (map == null) return null
            val other = Thv3SourcesMap()
            map.forEach { other[it.key] = it.value }
            return other
        }

        val Map<Thv3Source, Boolean>.asThv3Sources: Thv3SourcesMap
            get() {
                val out = Thv3SourcesMap()
                // Missing keys become false: {HEALTH=true} gives HEALTH true and the other six
                // false.
                Thv3Source.values().forEach { out[it] = getOrDefault(it, false) }
                return out
            }
    }
}
