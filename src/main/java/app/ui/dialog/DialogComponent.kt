/*
 * Each method builds one AlertDialog on the activity and shows it at once; nothing is kept, so
 * every call opens a new dialog. The methods differ in how a dialog can be closed: with cancelable
 * false only its buttons close it, while a cancelable dialog also closes on back or an outside
 * tap. They also differ in which callback each way out reaches.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.galtaren.android.arch.domain.model.DeviceType

/**
 * The screens' dialogs, shown on the activity that the component is made for.
 */
class DialogComponent(private val activity: FragmentActivity) : DialogActions {

    /**
     * Not cancelable, so back does not close it. OK reaches onConfirm and Cancel reaches
     * onDismiss.
     */
    override fun displayConfirmationDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        AlertDialog.Builder(activity)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onDismiss() }
            .show()
    }

    /**
     * Left cancelable, so back or an outside tap reaches onDismiss through the cancel listener. OK
     * closes the dialog without cancelling it, so only onConfirm runs then.
     */
    override fun displayDismissableDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        AlertDialog.Builder(activity)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setOnCancelListener { onDismiss() }
            .show()
    }

    /**
     * With dismissable false only the button closes the dialog. With true, back also closes it,
     * and onAction is not called.
     */
    override fun displayInfoDialogSingleChoice(
        title: String,
        message: String,
        buttonText: String,
        onAction: () -> Unit,
        dismissable: Boolean
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(dismissable)
            .setPositiveButton(buttonText) { _, _ -> onAction() }
            .show()
    }

    /**
     * Green is the positive button and blue the negative one. The dialog is not cancelable, so one
     * of the two buttons must be pressed.
     */
    override fun displayInfoDialogWithActions(
        title: String,
        message: String,
        greenButton: String,
        blueButton: String,
        onGreenAction: () -> Unit,
        onBlueAction: () -> Unit
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(greenButton) { _, _ -> onGreenAction() }
            .setNegativeButton(blueButton) { _, _ -> onBlueAction() }
            .show()
    }

    override fun submitPermissionChoices(
        quiet: Boolean,
        permissions: Map<String, Boolean>,
        result: (Map<String, Boolean>) -> Unit
    ) {
        // Quiet mode hands the choices back unchanged and shows nothing.
        if (quiet) {
            result(permissions)
            return
        }
        // Keys and values come from the same map in its own order, so index i of names pairs with
        // index i of checked. The list's ticks write into checked, and OK zips the two back:
        // {A=true, B=false} with A unticked gives {A=false, B=false}. Cancelling with back calls
        // result not at all.
        val names = permissions.keys.toTypedArray()
        val checked = permissions.values.toBooleanArray()
        AlertDialog.Builder(activity)
            .setMultiChoiceItems(names, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(android.R.string.ok) { _, _ -> result(names.zip(checked.toList()).toMap()) }
            .show()
    }

    /**
     * OK and a cancel by back or an outside tap both reach onDismiss.
     */
    override fun displayLegalInformation(title: String, message: String, onDismiss: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onDismiss() }
            .setOnCancelListener { onDismiss() }
            .show()
    }

    override fun displayTextInputDialog(title: String, inputLabel: String, defaultInput: String, onConfirm: () -> Unit) {
        val input = EditText(activity).apply {
            hint = inputLabel
            setText(defaultInput)
        }
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(inputLabel)
            .setView(input)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .show()
    }

    /**
     * OK hands the edited text to onTextChange. Cancel and back both reach onClose.
     */
    override fun displayWifiPassword(
        deviceId: DeviceType,
        wifiSSID: String,
        password: String,
        onTextChange: (String) -> Unit,
        onClose: () -> Unit
    ) {
        val input = EditText(activity).apply { setText(password) }
        AlertDialog.Builder(activity)
            .setTitle(wifiSSID)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> onTextChange(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onClose() }
            .setOnCancelListener { onClose() }
            .show()
    }
}
