/*
 * Shows a bottom sheet with up to two subclass-supplied actions: one runs immediately, and the
 * other passes through a confirmation dialog before deleting. It observes the activity-scoped
 * TravelSharedViewModel for loading, saving, errors and a travel event. The travel event finishes
 * the host activity with RESULT_OK. Errors appear as a snackbar whose action reruns the last
 * confirmed delete. That delete is held in retryAction, so a retry only does something after the
 * user has confirmed at least once.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.galtaren.android.device.thv3.travel.presentation.databinding.FragmentTravelBottomSheetBinding
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel
import com.galtaren.data.thv3.travel.model.ITravel
import app.ui.dialog.DialogActions
import app.ui.dialog.ErrorReporter
import errorsnackbar.WindowErrorSnackbarDisplay
import errors.ErrorMessage
import errors.ErrorPresenter
import app.ui2.observeEvent
import app.ui2.mustBeVisible
import resourceids.StringResources
import resourceids.StyleIds
import app.ui.BindingBottomSheetFragment

abstract class DeleteTravelFragment :
    BindingBottomSheetFragment<FragmentTravelBottomSheetBinding>(
        FragmentTravelBottomSheetBinding::inflate,
        styleId = StyleIds.idSingle
    ) {
    /**
     * This must be assigned before any confirmation is requested, otherwise accessing it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogComponent: DialogActions

    protected abstract val primaryAction: (() -> Unit)?
    protected abstract val secondaryAction: (() -> Unit)?

    private var retryAction: (() -> Unit)? = null

    private val errorHandler: ErrorPresenter<DialogFragment> =
        WindowErrorSnackbarDisplay<DialogFragment> { it.mustBeVisible() }

    /**
     * Because the view model is scoped to the activity, loading states, errors and events raised
     * by other fragments of the same activity also drive this sheet.
     */
    protected val sharedViewModel: TravelSharedViewModel by activityViewModels()

    private fun runAction(action: () -> Unit, view: View) {
        action()
    }

    private fun runWithBackAction(action: () -> Unit, view: View) {
        val navController = findNavController()
        // Cancelling pops the back stack through the NavController found when the action ran,
        // which leaves this destination.
        confirmDelete(
            deleteAction = action,
            onCancelled = { navController.popBackStack() }
        )
    }

    private fun onLoading(isLoading: Boolean) {
        binding.apply {
            // isInvisible keeps the content's layout space, so the sheet keeps its size while the
            // progress indicator shows.
            clBottomSheet.isInvisible = isLoading
            gpbLoading.isVisible = isLoading
        }
    }

    /**
     * Null errors are ignored. The reporter's action is labelled with the deleteTravelRetry string
     * and reinvokes retryAction, which stays null until a delete has been confirmed.
     */
    private fun onError(error: Throwable?) {
        error?.also {
            val errorReporter = object : ErrorReporter<Throwable> {
                override fun reportError(error: Throwable) {
                    retryAction?.invoke()
                }

                override val description: String get() {
                    return requireContext().getString(StringResources.deleteTravelRetry)
                }
            }
            errorHandler.show(this, it, DeleteErrorMessage(), listOf(errorReporter))
        }
    }

    protected open fun confirmDelete(
        deleteAction: () -> Unit,
        onCancelled: () -> Unit
    ) {
        dialogComponent.displayInfoDialogWithActions(
            title = getString(StringResources.deleteTravelTitle),
            message = getString(StringResources.deleteTravelMessage),
            greenButton = getString(StringResources.deleteTravelConfirm),
            blueButton = getString(StringResources.deleteTravelCancel),
            onGreenAction = {
                // Store the lambda
                retryAction = deleteAction
                // Invoke it
                deleteAction()
            },
            onBlueAction = onCancelled
        )
    }

    /**
     * A travel without an id yields no action; when this result is used as an action, the button
     * bound to it is hidden.
     */
    protected fun createDeleteAction(travel: ITravel): (() -> Unit)? {
        if (travel.id == null) return null
        return {
            sharedViewModel.deleteTravel(travel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            val primary = primaryAction
            // primaryAction is attached to secondaryButton, and that button is shown only when an
            // action exists.
            val primaryBound = primary?.let { action ->
                secondaryButton.setOnClickListener { v -> runAction(action, v) }
            }
            secondaryButton.isVisible = primaryBound != null

            val secondary = secondaryAction
            // secondaryAction is wrapped so that clicks on primaryButton go through confirmDelete;
            // a null action clears the listener and hides the button.
            val deleteListener = secondary?.let {
                View.OnClickListener { v ->
                    runWithBackAction(it, v)
                }
            }
            primaryButton.setOnClickListener(deleteListener)
            primaryButton.isVisible = deleteListener != null

            // Loading and saving feed the same handler, so the most recent emission from either
            // one decides what is visible.
            sharedViewModel.getLoading().observe(viewLifecycleOwner) { onLoading(it) }
            sharedViewModel.getSaving().observe(viewLifecycleOwner) { onLoading(it) }
            sharedViewModel.getErrorLiveData().observeEvent(viewLifecycleOwner) { error ->
                onError(error)
            }
            // Any travel event, such as the completion of deleteTravel, closes the whole activity
            // with RESULT_OK rather than just this sheet.
            sharedViewModel.getTravelEventLiveData().observeEvent(viewLifecycleOwner) {
                requireActivity().run {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * Registered for Throwable, so it matches any error and always returns the same fixed text,
     * whatever the error says.
     */
    class DeleteErrorMessage : ErrorMessage<Throwable>(Throwable::class.java) {
        override fun formatMessage(context: Context, error: Throwable): String {
            return "An error occurred when deleting your travel"
        }
    }
}
