/*
 * Shows a breadcrumb trail in a flexbox layout and lets a tap pop the navigation back stack to
 * that crumb's destination. setBreadcrumb hands the array to BreadcrumbAdapter. Clicks come back
 * through onBreadcrumbClick, which looks up the destination id by adapter position.
 */
package com.galtaren.android.device.thv3.travel.presentation.search

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import breadcrumb.BreadcrumbAdapter
import androidx.navigation.Navigation
import com.google.android.flexbox.FlexboxLayoutManager

class SearchBarRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    private val flexboxLayoutManager = FlexboxLayoutManager(context)
    private val breadcrumbAdapter = BreadcrumbAdapter(::onBreadcrumbClick)

    fun onBreadcrumbClick(index: Int) {
        // The false argument keeps the tapped destination on the stack, so only the screens above
        // it are removed.
        Navigation.findNavController(this).popBackStack(breadcrumbAdapter.getDestinationIdAt(index), false)
    }

    init {
        flexboxLayoutManager.setFlexDirection(0)
        flexboxLayoutManager.setJustifyContent(0)
        layoutManager = flexboxLayoutManager
        adapter = breadcrumbAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The same adapter instance is set again on every attach, so it is in place after a detach
        // and reattach.
        adapter = breadcrumbAdapter
    }

    fun setBreadcrumb(breadcrumb: Array<SearchBreadcrumb>) {
        breadcrumbAdapter.value = breadcrumb
    }
}
