/*
 * Holds one required boolean flag. @Keep protects it from being removed or renamed by code
 * shrinking.
 */
package com.galtaren.data.sync.model

import androidx.annotation.Keep

@Keep
data class Feature(
    val thv3Active: Boolean
)
