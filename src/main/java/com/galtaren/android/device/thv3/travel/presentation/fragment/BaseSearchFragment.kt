/*
 * Turns the header's text input into searches: each text change is normalized, refreshes the
 * header state, and reaches search only when asSearchKey yields a key. The Done action hands the
 * normalized text to submitSearch instead. updateSearchBar keeps the clear icon, the back-press
 * callback and the IME action in step with the current keyword. Loading is stored only as the
 * visibility of the loading view, which isLoading reads back.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.extensions.setOnDoneActionListener
import app.ui.BindingFragment
import app.binding2.HeaderActionBinding as FragmentSearchBinding
import com.galtaren.android.device.thv3.travel.presentation.search.SearchBreadcrumb

abstract class BaseSearchFragment<Key : Any> :
    BindingFragment<FragmentSearchBinding>(FragmentSearchBinding::inflate) {

    // Back press clears the search input while it holds text
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            binding.headerBar.searchInput.setText(null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> findNavController().navigateUp()
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered against the view lifecycle, so the callback is removed when the view is
        // destroyed; it starts disabled until updateSearchBar sees text.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        title?.let { requireActivity().title = it }
        binding.headerBar.apply {
            resultsList.setBreadcrumb(currentBreadcrumbs)
            // Clearing fires the text watcher with an empty string, which hides this icon and
            // disables the back-press callback again.
            searchIcon.setOnClickListener { searchInput.text?.clear() }
            searchInput.apply {
                setHint(hintText)
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        onSearchTextChanged(s?.toString()?.normalizeSearchText())
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) = Unit
                })
                // Set after the watcher is attached, so the initial text goes through
                // onSearchTextChanged like typed text and can start a search at once.
                this@apply.setText(initialText)
                requestFocus()
                // Returns false when the text is null or submitSearch declines, and the default
                // submitSearch always declines.
                setOnDoneActionListener { done ->
                    done?.normalizeSearchText()?.let { submitSearch(it) } ?: false
                }
            }
        }
    }

    /* Search operation */
    protected open fun String.normalizeSearchText(): String = trim()

    protected abstract fun String?.asSearchKey(): Key?

    private fun onSearchTextChanged(keyword: String?) {
        updateSearchBar(keyword)
        // Text that asSearchKey maps to null only updates the header and leaves the current query
        // unchanged.
        keyword.asSearchKey()?.let(::search)
    }

    protected abstract fun search(keyword: Key)

    /* IME operations */
    protected open fun submitSearch(searchInput: String): Boolean = false
    protected open fun handleImeAction(searchInput: String, editText: EditText): Boolean = false

    /* Common view state handling */
    protected open fun updateSearchBar(keyword: String?) {
        binding.headerBar.apply {
            searchIcon.isVisible = keyword.isNullOrEmpty().not()
            backPressedCallback.isEnabled = keyword.isNullOrEmpty().not()
            // A non-null keyword accepted by handleImeAction gets IME_ACTION_DONE; a null keyword
            // or a refused one falls back to IME_ACTION_SEARCH.
            searchInput.imeOptions = keyword?.let { key -> EditorInfo.IME_ACTION_DONE.takeIf { handleImeAction(key, searchInput) } } ?: EditorInfo.IME_ACTION_SEARCH
        }
    }

    protected fun isLoading(): Boolean = binding.headerBar.loading.isVisible
    protected fun setLoading(value: Boolean) {
        binding.headerBar.apply {
            // The view is written only when the state changes; false uses INVISIBLE rather than
            // GONE, so the view keeps its space in the layout.
            if (value != loading.isVisible) {
                loading.visibility = if (value) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /*  UI getter/helpers  */
    protected fun currentSearchText(): String? = binding.headerBar.searchInput.text?.toString()
    protected abstract val currentBreadcrumbs: Array<SearchBreadcrumb>
    protected abstract val hintText: String
    protected abstract val initialText: String

    /** Title of the screen, shown in the toolbar when set. */
    protected open val title: String? get() = null
}
