/*
 * Immutable description of one named field with optional flags, length and default value; fields
 * nests further BcbpField entries, forming a tree.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.util

data class BcbpField(
    val name: String,
    val type: String?,
    val unique: Boolean?,
    val meta: Boolean?,
    val mandatory: Boolean?,
    val isSecurityField: Boolean?,
    val length: Int?,
    val default: String?,
    val fields: List<BcbpField>?,
)
