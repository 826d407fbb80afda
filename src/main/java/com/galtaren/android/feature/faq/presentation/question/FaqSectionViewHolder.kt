/*
 * Binds one FAQ section card with a click callback, a title in sentence case and an icon loaded
 * through Glide.
 */
package com.galtaren.android.feature.faq.presentation.question

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galtaren.android.feature.faq.presentation.FaqSecondaryResourceIds
import com.galtaren.data.solrozo.model.jalnetro.Section
import faq.binding.CardImageBinding as FaqSectionItemBinding
import app.extensions.inflateBinding
import java.util.Locale

class FaqSectionViewHolder private constructor(private val binding: FaqSectionItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    constructor(parent: ViewGroup) : this(
        binding = parent.inflateBinding(FaqSectionItemBinding::inflate)!!
    )

    fun bind(section: Section, onSectionSelected: (Section) -> Unit) {
        // Holders are recycled, so each bind replaces the listener and the callback receives the
        // section now shown.
        binding.root.setOnClickListener { onSectionSelected(section) }

        // Lowercases the name and then capitalizes its first character with Locale.ROOT, so
        // "GETTING STARTED" becomes "Getting started" whatever the device locale.
        binding.titleText.text = section.name.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }

        Glide.with(binding.root.context)
            .load(section.iconUrl)
            .apply(
                RequestOptions().centerCrop()
                  .placeholder(FaqSecondaryResourceIds.resourceId)
            )
            .into(binding.imageView)
    }
}
