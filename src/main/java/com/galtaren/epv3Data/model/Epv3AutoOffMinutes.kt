package com.galtaren.epv3Data.model

/**
 * Inline class used to map [AutoOffValue] to an [Int] representing its value in minutes.
 */
@JvmInline
value class Epv3AutoOffMinutes(val field: Int)
