package com.galtaren.epv3Data.model

/**
 * Inline class used to map [AutoOffValue] to an [Int] representing its value in minutes.
 */
@JvmInline
value class Epv3AutoOffMinutes(val field: Int) {
    /** The minutes, as the timer's screens read them. */
    val value: Int get() = this.field
}
