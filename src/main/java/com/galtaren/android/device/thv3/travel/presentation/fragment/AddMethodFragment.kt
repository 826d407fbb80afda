/*
 * Binds a four-card layout so that each AddMethodType gets its own card, with the content of each
 * card supplied by subclasses through the ui() extension. When the view is created, every enum
 * entry is mapped to one binding card and then bound from its model. A card is hidden when the
 * model is null or the type is MANUAL. A visible card is enabled only when its model has a click
 * listener.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment

import android.os.Bundle
import android.view.View
import com.galtaren.android.device.thv3.travel.presentation.databinding.FragmentTravelAddMethodsBinding
import com.galtaren.android.style.view.GenericCardItem
import app.ui.dialog.ErrorListener
import app.ui.BindingFragment

abstract class AddMethodFragment : BindingFragment<FragmentTravelAddMethodsBinding>(FragmentTravelAddMethodsBinding::inflate) {

    companion object {
        private const val GONE = View.GONE
    }

    lateinit var errorRendererComponent: ErrorListener

    enum class AddMethodType {
        SCAN, EMAIL, SEARCH, MANUAL
    }

    data class AddMethodUi(
        val title: String,
        val description: String?,
        val onClick: View.OnClickListener?,
    )

    protected val manualDescription: String = "Only shown when flag variable set: feature.travel.add_method.manual"
    protected val manualTitle: String = "Manual Entry"

    // The manual entry card is always hidden, as are cards without a UI model.
    private fun bindMethodCard(
        type: AddMethodType,
        item: GenericCardItem
    ) = type.ui().let { ui ->
        item.visibility = if (ui == null || type == AddMethodType.MANUAL) GONE else View.VISIBLE
        item.title = ui?.title
        item.subtitle = ui?.description
        // A card can be visible but disabled: for example, SEARCH with a model whose onClick is
        // null leaves fourthCard shown but not enabled.
        item.isEnabled = ui?.onClick != null
        item.setOnClickListener(ui?.onClick)
    }

    /**
     * Subclasses return null for a type to hide that type's card entirely.
     */
    protected abstract fun AddMethodType.ui(): AddMethodUi?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Iterating entries binds all four types, so each card in the layout is configured
            // exactly once per view creation.
            AddMethodType.entries.forEach { bindMethodCard(it, it.itemCardFromBinding()) }
        }
    }

    /**
     * The when is exhaustive, so adding an enum constant will not compile until it is given a card
     * here.
     */
    private fun AddMethodType.itemCardFromBinding() = binding.run {
        when (this@itemCardFromBinding) {
            AddMethodType.EMAIL -> firstCard
            AddMethodType.MANUAL -> secondCard
            AddMethodType.SCAN -> thirdCard
            AddMethodType.SEARCH -> fourthCard
        }
    }
}
