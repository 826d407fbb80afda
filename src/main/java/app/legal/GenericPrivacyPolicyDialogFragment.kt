/*
 * Shows a privacy policy prompt as a Compose dialog. The host wires in the outcomes through
 * onDismissAction and onPrimaryAction, which are no-ops until set. Accepting directly, or
 * confirming in the info dialog opened by the link, dismisses and then runs onPrimaryAction. The
 * plain dismiss path runs onDismissAction. legalTracker and dialogComponent are lateinit, so they
 * must be injected before the view is created or the link is tapped.
 */
package app.legal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui.dialog.DialogActions
import app.watch.tracking.NavigationActionTracker
import com.galtaren.android.R

class GenericPrivacyPolicyDialogFragment : InjectableFragmentBase() {

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    lateinit var legalTracker: NavigationActionTracker
    lateinit var dialogComponent: DialogActions

    /**
     * Each callback reads these properties when it is invoked rather than capturing them, so
     * swapping in a lambda later changes what the already-built screen calls.
     */
    var onDismissAction: () -> Unit = NoOpDismissAction
    var onPrimaryAction: () -> Unit = NoOpPrimaryAction

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // trackTermsAndConditions runs once per view creation, not on an actual back press.
        legalTracker.trackTermsAndConditions()
    }

    private object NoOpDismissAction : () -> Unit {
        override fun invoke() {
            // noop
        }
    }

    private object NoOpPrimaryAction : () -> Unit {
        override fun invoke() {
            // noop
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PrivacyPolicyDialogScreen(
                    onDismiss = {
                        dismiss()
                        onDismissAction()
                    }, onDisplayLink = {
                        val alertDialogTitle = getString(R.string.device_privacypolicy_popin_title)
                        val alertDialogMessage = getString(R.string.device_privacypolicy_popin_text)
                        val alertDialogActionYes = getString(R.string.cancel_cta)
                        val alertDialogActionNo = getString(R.string.device_privacypolicy_popin_accept)
                        dialogComponent.displayInfoDialogWithActions(
                            alertDialogTitle,
                            alertDialogMessage,
                            alertDialogActionYes,
                            alertDialogActionNo,
                            {
                                dismiss()
                                onPrimaryAction()
                            },
                            { /* noop */ }
                        )
                    }, onAccept = {
                        dismiss()
                        onPrimaryAction()
                    }
                )
            }
        }
    }

    companion object
}
