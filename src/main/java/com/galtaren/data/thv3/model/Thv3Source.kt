/*
 * Data sources whose tcKey is the lowercase name, for example NOTIFICATION gives "notification".
 */
package com.galtaren.data.thv3.model

enum class Thv3Source {
    HEALTH,
    CALENDAR,
    CONTACT,
    NOTIFICATION,
    LOCATION,
    MEDIA,
    REMINDER;

    val tcKey: String get() = name.lowercase()
}
