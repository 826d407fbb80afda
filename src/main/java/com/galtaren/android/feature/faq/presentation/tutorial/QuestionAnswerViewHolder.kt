/*
 * Shows one question-and-answer entry as a list row, with the question text displayed and the
 * whole entry passed to the caller's callback when the row layout is tapped.
 */
package com.galtaren.android.feature.faq.presentation.tutorial

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.inflateBinding
import faq.binding.CardDetailBinding as ItemQuestionAnswerBinding
import com.galtaren.data.solrozo.model.jalnetro.QuestionAnswer

class QuestionAnswerViewHolder private constructor(
    private val binding: ItemQuestionAnswerBinding,
) : RecyclerView.ViewHolder(binding.root) {

    constructor(parent: ViewGroup) : this(parent.inflateBinding(ItemQuestionAnswerBinding::inflate))

    fun bind(
        questionAnswer: QuestionAnswer,
        onTutorialSelected: (QuestionAnswer) -> Unit
    ) {
        binding.detailText.text = questionAnswer.question
        // Each bind replaces the listener, so a recycled row reports only the entry it was last
        // bound to.
        binding.thirdLayout.setOnClickListener {
            onTutorialSelected(questionAnswer)
        }
    }
}
