/*
 * Shows a list of question-answer rows in a RecyclerView and binds each row through
 * FaqQuestionViewHolder with one shared actions object.
 */
package com.galtaren.android.feature.faq.presentation.question

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtaren.android.feature.faq.presentation.section.FaqQuestionViewHolder
import com.galtaren.data.solrozo.model.jalnetro.QuestionAnswer

class FaqQuestionAdapter : RecyclerView.Adapter<FaqQuestionViewHolder>() {
    private val questionAnswers = mutableListOf<QuestionAnswer>()

    /**
     * Must be assigned before the first bind, because onBindViewHolder reads it and an unset
     * lateinit throws.
     */
    lateinit var faqQuestionViewHolderActions: FaqQuestionViewHolder.FaqQuestionActions

    override fun onBindViewHolder(holder: FaqQuestionViewHolder, position: Int) {
        holder.bind(
            /* questionAnswer = */ questionAnswers[position],
            faqQuestionViewHolderActions
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FaqQuestionViewHolder(
        /* parent = */ parent,
        /* adapter = */ this
    )

    override fun getItemCount(): Int = questionAnswers.size

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list
     * stay hidden until this is called again. It then rebinds every row.
     */
    fun setQuestionAnswers(questionAnswerList: List<QuestionAnswer>) {
        questionAnswers.clear()
        questionAnswers.addAll(elements = questionAnswerList)
        notifyDataSetChanged()
    }

    /** Redraws the row at [position] once its answer has opened or closed. */
    fun onItemExpansionChanged(position: Int) = notifyItemChanged(position)
}
