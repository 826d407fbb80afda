package com.galtaren.android.feature.faq.presentation

import faq.binding.CardDetailBinding

// The question row's views under the names that its holders use: the answer that opens and
// closes, and the arrow that turns.

val CardDetailBinding.itemQuestionAnswerExpandableLayout get() = secondLayout

val CardDetailBinding.imageView get() = topImage
