/*
 * Holds a single required flag, thv3Active; it has no default, so every caller must supply it.
 */
package com.galtaren.data.sync.db.entity

data class FeatureDBEntity(
    val thv3Active: Boolean,
)
