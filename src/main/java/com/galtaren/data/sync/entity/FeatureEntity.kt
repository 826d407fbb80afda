/*
 * Wraps one required Boolean flag, with equality and copy from the data class.
 */
package com.galtaren.data.sync.entity

data class FeatureEntity(
    val thv3Active: Boolean
)
