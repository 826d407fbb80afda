/*
 * Holds one SolroZo model: image URLs, an optional faq and tutorial, and documents that default to
 * an empty list. @Keep keeps the class through code shrinking.
 */
package com.galtaren.data.solrozo.model

import androidx.annotation.Keep
import com.galtaren.data.solrozo.model.jalnetro.Document
import com.galtaren.data.solrozo.model.jalnetro.Faq
import com.galtaren.data.solrozo.model.jalnetro.Tutorial

@Keep
data class SolroZoModel(
    val id: Int,
    val name: String,
    val iconUrl: String,
    val imageUrl: String,
    val faq: Faq?,
    val tutorial: Tutorial?,
    val document: List<Document> = emptyList(),
    val translationKey: String
)
