/*
 * Shows a Wifi password dialog and returns the outcome two ways: through callbacks that
 * createIntent parks in the companion object, and through the activity result with a wifiPassword
 * extra. onCreate copies the parked callbacks so that onDestroy can clear them only when no newer
 * createIntent call has replaced them.
 */
package com.galtaren.android.wifisharing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class WifiSharingPasswordActivity : HiltWifiSharingActivityBase() {

    companion object {
        private var passwordCallback: ((String) -> Unit)? = null
        private var cancelCallback: (() -> Unit)? = null

        fun createIntent(
            context: Context,
            onPassword: ((String) -> Unit)?,
            onCancel: (() -> Unit)?
        ): Intent {
            return Intent(context, WifiSharingPasswordActivity::class.java).apply {
                // The callbacks are kept statically rather than in the intent, so a later
                // createIntent call overwrites them for any instance that is still open.
                passwordCallback = onPassword
                cancelCallback = onCancel
            }
        }

        fun clear() {
            passwordCallback = null
            cancelCallback = null
        }
    }

    private var heldPasswordCallback: ((String) -> Unit)? = null
    private var heldCancelCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        heldPasswordCallback = passwordCallback
        heldCancelCallback = cancelCallback

        dialogComponent.displayWifiPassword(
            onTextChange = { wifiPassword ->
                passwordCallback?.invoke(wifiPassword)
                clear()
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply { putExtra("wifiPassword", wifiPassword) }
                )
                finish()
            },
            onClose = {
                cancelCallback?.invoke()
                clear()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        )
    }

    override fun onDestroy() {
        // Clears only when finishing and while the static callbacks are still the ones this
        // instance captured, so a destroy for a configuration change, or a newer launch, keeps its
        // callbacks.
        if (isFinishing &&
            passwordCallback === heldPasswordCallback &&
            cancelCallback === heldCancelCallback
        ) {
            clear()
        }
        super.onDestroy()
    }
}
