/*
 * Shows a list of FAQ sections, each bound by FaqSectionViewHolder together with the current click
 * listener. setSections replaces the whole list and redraws every row. A listener passed to
 * setOnSectionClickListener reaches only rows bound afterwards; until then, clicks go to a no-op.
 */
package com.galtaren.android.feature.faq.presentation.section

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtaren.android.feature.faq.presentation.question.FaqSectionViewHolder
import com.galtaren.data.solrozo.model.jalnetro.Section

class FaqSectionAdapter : RecyclerView.Adapter<FaqSectionViewHolder>() {

    private val sections = mutableListOf<Section>()
    private var onSectionClickListener: ((Section) -> Unit) = {}

    override fun onBindViewHolder(holder: FaqSectionViewHolder, position: Int) {
        holder.bind(sections[position], onSectionClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqSectionViewHolder {
        return FaqSectionViewHolder(parent)
    }

    fun setOnSectionClickListener(value: ((Section) -> Unit)) {
        onSectionClickListener = value
    }

    fun setSections(sectionList: List<Section>) {
        // Clears and refills in place, so the adapter keeps no reference to the caller's list.
        sections.run {
            clear()
            addAll(sectionList)
            // A full refresh is needed because no per-item diff is computed.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = sections.size
}
