/*
 * Holds the question rows of the tutorial list and passes row clicks back to the fragment.
 * setQuestionAnswers replaces every row and redraws, and each bind hands the holder the click
 * callback current at that moment.
 */
package com.galtaren.android.feature.faq.presentation.tutorial

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtaren.data.solrozo.model.jalnetro.QuestionAnswer

internal class TutorialQuestionAdapter : RecyclerView.Adapter<QuestionAnswerViewHolder>() {

    private val questionAnswers = mutableListOf<QuestionAnswer>()

    /**
     * The no-op default lets rows bind safely before setOnItemClick is called.
     */
    private var onItemClick: (QuestionAnswer) -> Unit = { _ -> }

    override fun onBindViewHolder(holder: QuestionAnswerViewHolder, position: Int) {
        // The callback is read at bind time, so a later setOnItemClick reaches only rows bound
        // after it.
        holder.bind(questionAnswers[position], onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionAnswerViewHolder {
        return QuestionAnswerViewHolder(parent)
    }

    override fun getItemCount(): Int = questionAnswers.size

    fun setOnItemClick(onItemClick: (QuestionAnswer) -> Unit) {
        this.onItemClick = onItemClick
    }

    fun setQuestionAnswers(questionAnswerList: List<QuestionAnswer>) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list object do not alter the rows.
        questionAnswers.clear()
        questionAnswers.addAll(questionAnswerList)
        notifyDataSetChanged()
    }

}
