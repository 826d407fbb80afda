/*
 * Declares the dialogs a screen can ask for: confirmation, info, legal text, text input and Wi-Fi
 * password. It also declares a permission-choice exchange. Each result comes back through the
 * callbacks passed in, not through return values.
 */
package app.ui.dialog

import com.galtaren.android.arch.domain.model.DeviceType

interface DialogActions {

    fun displayConfirmationDialog(onConfirm: () -> Unit, onDismiss: () -> Unit)

    fun displayDismissableDialog(onConfirm: () -> Unit, onDismiss: () -> Unit)

    /**
     * Defaults give a no-op action and a dialog that cannot be dismissed.
     */
    fun displayInfoDialogSingleChoice(
        title: String,
        message: String,
        buttonText: String,
        onAction: () -> Unit = {},
        dismissable: Boolean = false
    )

    fun displayInfoDialogWithActions(
        title: String,
        message: String,
        greenButton: String,
        blueButton: String,
        onGreenAction: () -> Unit,
        onBlueAction: () -> Unit
    )

    /**
     * Takes permission names mapped to flags and returns a map of the same type through result.
     * quiet is passed on to the implementation unchanged.
     */
    fun submitPermissionChoices(
        quiet: Boolean,
        permissions: Map<String, Boolean>,
        result: (Map<String, Boolean>) -> Unit
    )

    fun displayLegalInformation(title: String, message: String, onDismiss: () -> Unit = {})

    fun displayTextInputDialog(title: String, inputLabel: String, defaultInput: String, onConfirm: () -> Unit)

    fun displayWifiPassword(deviceId: DeviceType = DeviceType.UNKNOWN, wifiSSID: String = "", password: String = "", onTextChange: (String) -> Unit, onClose: () -> Unit)
}
