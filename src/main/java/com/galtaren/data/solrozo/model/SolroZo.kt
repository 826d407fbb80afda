/*
 * Holds a SolroZo record and its models, and @Keep protects it from code shrinking.
 */
package com.galtaren.data.solrozo.model

import androidx.annotation.Keep

@Keep
data class SolroZo(
    val id: Int,
    val name: String,
    val models: List<SolroZoModel>,
    val translationKey: String
)
