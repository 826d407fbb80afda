package com.galtaren.android.device.thv3.travel.presentation.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingDataAdapter
import androidx.paging.filter
import androidx.recyclerview.widget.RecyclerView
import errors.ErrorPresenter
import app.extensions.inputMethodManager
import errorsnackbar.FragmentErrorSnackbarDisplay
import app.ui2.statesInError
import app.ui2.anyIsLoading
import app.ui2.mustBeVisible
import app.ui2.isNotNull
import app.ui2.navDestinationId
import app.ui2.navigateSafeWith
import logging.AppLogger
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.PagedViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Search fragment backed by a paged list of items.
 */
abstract class BaseListFragment<Key : Any, Item : Any, VH : RecyclerView.ViewHolder> : BaseSearchFragment<Key>() {

    /* UI items */
    /** Message shown when the list is empty. */
    protected abstract val emptyMessage: String

    /** Label of the action shown when the list is empty. */
    protected abstract val emptyActionLabel: String

    /** Destination of the empty-state action, or null when there is none. */
    protected abstract val emptyStateDirections: NavDirections?

    /** Adapter displaying the paged items. */
    protected abstract val adapter: PagingDataAdapter<Item, VH>

    /** View model providing the paged items for the current query. */
    protected abstract val viewModel: PagedViewModel<Key, *, Item>

    /** Presents load errors to the user. */
    protected open val errorPresenter: ErrorPresenter<BaseListFragment<*, *, *>> = FragmentErrorSnackbarDisplay { it.mustBeVisible() }

    /** Whether the item is kept in the displayed list. */
    protected open fun shouldBeShown(item: Item): Boolean = true

    /** Called before navigating from the empty-state action. */
    open fun onBeforeNavigate() = Unit

    /**
     * DONE is offered only when nothing is loading and the input matches an item. The input is
     * restarted so the keyboard picks up the new action.
     */
    final override fun handleImeAction(searchInput: String, editText: EditText): Boolean =
        (!isLoading() && toSearchItem(searchInput).isNotNull()).also {
            if (it) {
                requireNotNull(context)
                    .inputMethodManager
                    .restartInput(editText)
            }
        }

    /**
     * A true result consumes the action. A true result only happens when not loading and an item
     * matched and was passed to onItemSelected.
     */
    final override fun submitSearch(searchInput: String): Boolean =
        if (!isLoading()) toSearchItem(searchInput)?.let { selected -> onItemSelected(selected) }.isNotNull()
        else false

    /** Item matching the search input, or null. */
    protected abstract fun toSearchItem(search: String): Item?
    /* Called when the search input is submitted for a matching item */
    protected abstract fun onItemSelected(item: Item)

    /**
     * Holds only the items loaded so far, already filtered by shouldBeShown.
     */
    protected fun currentItems(): List<Item> = adapter.snapshot().items
    protected abstract fun breadcrumbLabel(item: Item): String
    /**
     * Appends this screen's entry. For example, [A] with label "B" gives [A, (navDestinationId,
     * "B")].
     */
    protected fun nextBreadcrumbs(item: Item): Array<SearchBreadcrumb> = currentBreadcrumbs + SearchBreadcrumb(navDestinationId(), breadcrumbLabel(item))
    private fun onEmptyActionClick(directions: NavDirections, view: View) {
        onBeforeNavigate()
        findNavController().navigateSafeWith(directions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actionList = binding.actionRow.list
        actionList.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished submit when new paging data arrives.
            viewModel.pagingFlow.collectLatest { pagingData ->
                adapter.submitData(pagingData.filter(::shouldBeShown))
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { loadState ->
                AppLogger.log("loadStateFlow-> ${loadState}")
                setLoading(loadState.anyIsLoading())
                binding.actionRow.apply {
                    subtitle.apply {
                        // This is evaluated on every load-state change. It shows the empty message
                        // whenever no items are loaded, including during a load.
                        text = if (adapter.itemCount == 0) emptyMessage else null
                        isVisible = text.isNullOrBlank().not()
                    }
                    title.apply {
                        text = if (adapter.itemCount == 0) emptyActionLabel else null
                        // The action is only shown when it has a label and a destination
                        isVisible = text.isNullOrBlank().not() && emptyStateDirections?.also { directions ->
                            setOnClickListener { v -> onEmptyActionClick(directions, v) }
                        } != null
                    }
                }
                // Loading state and loaded items affect the IME action, so the bar is refreshed
                // with the current text.
                updateSearchBar(currentSearchText()?.normalizeSearchText())
                // Only the first error of each load-state update is presented.
                loadState.statesInError().firstOrNull()?.let {
                    errorPresenter.show(this@BaseListFragment, it.error)
                }
            }
        }
    }

    final override fun search(keyword: Key) {
        // The view model's pagingFlow then emits data for the new query, which is collected above.
        viewModel.setQuery(keyword)
    }
}
