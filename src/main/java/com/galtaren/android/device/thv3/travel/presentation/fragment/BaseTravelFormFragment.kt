package com.galtaren.android.device.thv3.travel.presentation.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.CalendarDialogComponent
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel
import com.galtaren.android.style.view.MenuItemTextView
import com.galtaren.data.thv3.travel.model.ITravel
import errors.ErrorFormatter
import errors.ErrorPresenter
import errors.TypedErrorFormatter
import extensions.hideKeyboard
import logging.AppLogger
import resourceids.R
import errorsnackbar.FragmentErrorSnackbarDisplay
import app.ui.BindingFragment
import app.ui2.observeEvent
import app.ui2.runIfEnabled
import app.ui2.mustBeVisible

/**
 * Base class for Travel edit/details forms.
 *
 * [T] - Travel data model
 * [VB] - Fragment view binding
 *
 * Subclasses pass their layout view binder to the constructor of [BindingFragment].
 */
abstract class BaseTravelFormFragment<T : ITravel, VB : ViewBinding>(
    binder: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) :
    BindingFragment<VB>(binder) {

    companion object {
        private const val debugEnabled = false
    }

    /**
     * Calendar dialog used by the form.
     */
    lateinit var dialogComponent: CalendarDialogComponent

    /**
     * Shared [TravelSharedViewModel] - owner is Activity.
     */
    private val viewModel: TravelSharedViewModel by activityViewModels()

    /*
    Form
     */

    /**
     * Copy of the travel, kept updated with form changes.
     */
    private var currentCopy: T? = null

    /*
    Error Handler
     */

    /**
     * Presents errors on this fragment.
     */
    private val errorDialogHandler: ErrorPresenter<Fragment> =
        FragmentErrorSnackbarDisplay { it: Throwable -> it.mustBeVisible() }

    /*
    Letters & Digits filter

    Implements an allow-list policy for input fields by only accepting the given characters.

    Uppercase letters
    Digits

    Invalid characters will be substituted with their uppercase character equivalent, or dropped.
     */

    /**
     * [InputFilter] to be added to relevant [EditText] [TextView].
     *
     * Filters input and replaces invalid character with their closest valid character match,
     * or removes them.
     */
    protected val inputFilter: InputFilter = CharacterFilter(
        { c: Char ->
            when {
                // digit
                c.isDigit() -> true
                // uppercase letter
                c.isLetter() && c.isUpperCase() -> true
                // all other characters not accepted
                else -> false
            }
        },
        { c: Char ->
            when {
                // any other letter is uppercased
                c.isLetter() -> c.uppercaseChar()
                // all other characters not accepted
                else -> null
            }
        }
    )

    /**
     * [InputFilter] that keeps accepted characters and replaces the others using [fallbackAccept].
     */
    protected class CharacterFilter(
        private val accept: (Char) -> Boolean,
        private val fallbackAccept: ((Char) -> Char?)?
    ) : InputFilter {

        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // An empty source, as when deleting, yields null here and makes filter return "",
            // which inserts nothing.
            val original = source?.run {
                if (isEmpty()) {
                    null
                } else {
                    return@run subSequence(start, end)
                }
            }

            // Example: typing "a-1" gives "A1". The 'a' fails accept and falls back to 'A', '-'
            // has no fallback and is dropped, and '1' is kept.
            val replacement = original?.mapNotNull {
                var char = it
                if (accept(char).not()) {
                    // character does not pass the accept filter
                    val optionalReplacement = fallbackAccept?.invoke(char)
                    if (optionalReplacement != null) {
                        // replaced invalid character with fallback
                        char = optionalReplacement
                    }
                }
                // recheck to ensure fallback passes filter
                if (accept(char)) {
                    char
                } else {
                    null
                }
            }?.run {
                String(toCharArray())
            }

            AppLogger.debug("replacing $original with $replacement")
            // Returning null keeps the source as typed and "" inserts nothing. Equality holds only
            // when the source slice is itself a String with the same characters. Otherwise the
            // rebuilt String is returned even if no character changed, so any spans on the source
            // are not kept.
            return when {
                // no input
                replacement == null -> ""
                // no change
                replacement == original -> null
                // return replacement
                else -> replacement
            }
        }
    }

    /**
     * Requests focus and moves the cursor to the end of the text.
     */
    protected fun EditText.focusAtEnd() {
        requestFocus()
        // A null text puts the cursor at 0.
        setSelection(text?.length ?: 0)
    }

    /**
     * Mutate hint to indicate required field.
     */
    protected open fun EditText.markHintAsRequired() {
        // The suffix is removed before being added, so calling this twice still gives a single
        // trailing "*", e.g. "Name*". A null hint leaves the field untouched.
        val hint = hint?.run {
            this
                .toString()
                .removeSuffix("*") + "*"
        } ?: return

        setHint(hint)
    }

    /*
    Attributes
     */

    /**
     * Access the current travel being edited.
     *
     * @return current travel under edit review
     */
    private val travelCopy: T
        get() = requireNotNull(currentCopy)

    /**
     * travelCopy throws IllegalArgumentException if read before onCreate has set the copy.
     */
    fun <Attr> mapCurrentTravel(block: (T) -> Attr): Attr =
        block(travelCopy)

    /** The same read with the travel as the block's receiver. */
    fun <Attr> readCurrentTravel(block: T.() -> Attr): Attr = block(travelCopy)

    /** The same reads and changes with the travel as the block's receiver. */
    fun <Attr> read(block: T.() -> Attr): Attr = block(travelCopy)

    fun update(block: T.() -> T?): T = updateCurrentTravel { it.block() }

    fun updateCurrentTravel(block: (T) -> T?): T {
        // A null result from block leaves the copy unchanged, and the current copy is returned
        // either way.
        block(travelCopy)?.let(::setTravelCopy)
        return travelCopy
    }

    /**
     * Focuses the first empty input field, starting at [from].
     *
     * @param from focus forward from this field, or from the top of the form when null
     * @return the focused field, or null when all fields are filled
     */
    protected fun editAfter(from: TextView?): TextView? {
        // dropWhile keeps `from` itself, so an empty `from` is focused again. If `from` is not in
        // inputFields, the list is empty and null is returned.
        val fields = if (from != null) {
            // skip the fields before 'from'
            getInputFields().dropWhile { it != from }
        } else {
            // default edit from top of form
            getInputFields()
        }

        return fields.firstOrNull {
            // filter empty input fields (nulls are empty)
            it.text?.isBlank() ?: true
        }?.also {
            // found next empty input field
            it.focusAtEnd()
        }
    }

    /**
     * Trims whitespace and safely encapsulates [String] checks.
     *
     * @return null or trimmed [String] with length > 0
     */
    protected fun Editable?.toTrimmedString(): String? =
        this
            ?.toString()
            ?.trimToNull()

    /**
     * @return null or trimmed [String] with length > 0
     */
    protected open fun String?.trimToNull(): String? =
        this
            ?.trim()
            ?.takeIf {
                // Whitespace-only input such as "  " becomes null.
                it.isNotEmpty()
            }

    /**
     * Input fields of the travel form.
     */
    protected abstract fun getInputFields(): List<EditText>

    /*
    Lifecycle
     */

    /**
     * Initializes the form views.
     */
    protected abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        runIfEnabled(debugEnabled) {
            AppLogger.debug("onCreate")
        }
        setHasOptionsMenu(true)

        super.onCreate(savedInstanceState)

        // The copy is set in onCreate, before onCreateView, because menu preparation and form
        // access read travelCopy.
        setTravelCopy(newTravelCopy.prepareTravel())
    }

    private fun setTravelCopy(copy: T) {
        AppLogger.debug("set currentCopy = $copy")
        currentCopy = copy
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_travel_edit, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // initialize form views
        initViews()

        // Required-field text and submittability feed the toolbar visibility, so the menu is
        // recomputed after every text change.
        getInputFields().forEach { editText ->
            // refresh the options menu on change
            editText.addTextChangedListener(
                afterTextChanged = {
                    requireActivity().invalidateOptionsMenu()
                }
            )
        }

        // Hints are marked after initViews so the required fields are set up first.
        getRequiredFields().forEach { it.markHintAsRequired() }

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both items are consumed here. Their actions come from the click listeners on their
        // action views set in onPrepareOptionsMenu.
        when (item.itemId) {
            R.id.custom_icon_b -> {
                return true
            }
            R.id.custom_icon_a -> return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Invalidate and regenerate the options menu.
     *
     * Updates the submit state and the save and submit menu items.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val inputEnabled = viewModel
            .getSaving()
            .value
            ?.not() ?: false

        // This is true while saving or while the saving state is still unknown (null), and then
        // both toolbar items are hidden.
        val wantsSubmit = !inputEnabled

        val canSubmit = travelCopy.isSubmittable()

        // update submit state
        if (!canSubmit) {
            disableSubmit()
        } else {
            enableSubmit()
        }

        // Dirty depends on T's equals. newTravelCopy is read again here rather than cached, so the
        // form counts as dirty whenever the edited copy no longer equals a fresh blank travel.
        val dirty = travelCopy != newTravelCopy
        val baseEditSatisfied = getRequiredFields().all {
            !it.text.isNullOrBlank()
        }

        // apply toolbar with click listener
        menu.findItem(R.id.custom_icon_b).let { item ->
            val icon = item.actionView as MenuItemTextView

            // travelCopy is read when the click happens, not when the menu is prepared, so the
            // latest form state is submitted.
            icon.setOnClickListener {
                onBeforeSave()

                submitForm(travelCopy)
            }
            icon.text = item.title
            // This item is shown only while the travel is not yet submittable but all required
            // fields hold text. It runs onBeforeSave so subclasses can fill computed values before
            // validation.
            item.isVisible = !wantsSubmit && !canSubmit && baseEditSatisfied
        }

        // apply toolbar with click listener
        menu.findItem(R.id.custom_icon_a).let { item ->
            val icon = item.actionView as MenuItemTextView

            icon.setOnClickListener {
                submitForm(travelCopy)
            }
            icon.text = item.title
            // This item needs canSubmit, so it is never visible together with custom_icon_b.
            item.isVisible = !wantsSubmit && canSubmit && dirty && baseEditSatisfied
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
        // again with each new view.
        super.onViewCreated(view, savedInstanceState)

        // observe travel deletion
        viewModel
            .getTravelEventLiveData()
            .observeEvent(viewLifecycleOwner, ::onTravelDeleted)

        // observe saving state
        viewModel
            .getSaving()
            .observe(viewLifecycleOwner, ::onLoading)

        // observe errors
        viewModel
            .getErrorLiveData()
            .observeEvent(viewLifecycleOwner) { throwable ->
                errorDialogHandler.show(
                    parent = this,
                    throwable = throwable,
                    errorFormatter = ErrorFormatter.Default()
                )
            }
    }

    /*
    Data Access and Edit
     */

    /**
     * Prepares the initial travel copy for the form.
     */
    protected abstract fun T.prepareTravel(): T

    /**
     * Fields that must be filled in.
     */
    protected abstract fun getRequiredFields(): List<EditText>

    /**
     * Implementing class can provide computed values to all form travel changes.
     */
    protected open fun onBeforeSave() {
        // access mutable form values before save dispatch
    }

    /**
     * Submit Travel form.
     *
     * Validates the travel and saves it using [TravelSharedViewModel];
     * a [ValidationException] is shown to the user.
     */
    private fun submitForm(travel: T) {
        // The keyboard is hidden before validation so the error shown afterwards is not covered by
        // it.
        hideKeyboard(requireActivity())

        // Only ValidationException is caught and shown; any other exception from validate or
        // saveTravel propagates.
        try {
            travel.validate()

            viewModel.saveTravel(travel)
        } catch (e: ValidationException) {
            AppLogger.warn("form validation error $e")

            errorDialogHandler.show(
                parent = this,
                throwable = e,
                errorFormatter = errorFormatter
            )
        }
    }

    /**
     * Called when the travel was deleted; finishes the activity with [Activity.RESULT_OK].
     */
    private fun onTravelDeleted(travel: ITravel) {
        AppLogger.debug("deleted travel $travel")

        // The travel was deleted, so the host activity finishes with RESULT_OK.
        requireActivity().let { activity ->
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    /**
     * Mutate UI based on active loading state.
     */
    protected open fun onLoading(loading: Boolean) {
        // disable @inputFields when loading and vice versa
        getInputFields().forEach {
            // Fields are disabled while saving and re-enabled when saving turns false. The menu
            // refresh then hides or restores the toolbar items.
            it.isEnabled = !loading
        }

        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Disable submit UI icon.
     */
    protected abstract fun disableSubmit()

    /**
     * Enable submit UI icon.
     */
    protected abstract fun enableSubmit()

    /**
     * `true` fields can be submitted.
     *
     * @return `false` edit [travelCopy] form is incomplete
     */
    protected abstract fun T.isSubmittable(): Boolean

    /**
     * Generate blank base travel information for form edit.
     *
     * @return new travel object
     */
    protected val newTravelCopy: T get() = createInitialTravel()

    protected abstract fun createInitialTravel(): T

    /**
     * Validate Travel before form change request.
     *
     * @throws ValidationException
     * @exception MissingFieldException thrown when missing field required to create this travel
     * @exception InvalidFieldException thrown when a form field contains invalid content
     */
    @Throws(ValidationException::class)
    protected abstract fun T.validate()

    /**
     * Form validation helper class.
     */
    sealed class ValidationException(field: String) : IllegalArgumentException(
        field.removeSuffix("*")
    )

    /**
     * Form validation helper class.
     */
    class MissingFieldException : ValidationException {
        // Example: MissingFieldException("Name*") has message "Name", so required hints ending in
        // "*" can be passed directly. A null field gives an empty message.
        constructor(field: String) : super(field)

        constructor(field: CharSequence?) : this(field?.toString().orEmpty())
    }

    /**
     * Form validation helper class.
     */
    class InvalidFieldException : ValidationException {
        /**
         * The "*" is stripped only from the end of the combined message. Example: field "Code*"
         * with reason "too short" gives "Code*: too short".
         */
        constructor(field: String, reason: String) : super("$field: $reason")

        constructor(field: CharSequence?, reason: String) : this(field?.toString().orEmpty(), reason)
    }

    /**
     * Formats a human readable error message for form validation errors.
     */
    private val errorFormatter: ErrorFormatter =
        object : TypedErrorFormatter<ValidationException>(ValidationException::class.java) {
            // ValidationException is sealed, so this when covers every subtype without an else
            // branch. Example output: "Missing field: Name".
            override fun format(context: Context, throwable: ValidationException) =
                when (throwable) {
                    is InvalidFieldException -> "Invalid field: ${throwable.message}"
                    is MissingFieldException -> "Missing field: ${throwable.message}"
                }
        }
}
