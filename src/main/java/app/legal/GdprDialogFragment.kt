/*
 * Shows the GDPR consent screen in a Compose dialog and passes the saved choices to saveListener.
 * The first-open flag and the current preferences are kept in the fragment arguments. On a first
 * open, any dismissal other than a save, such as pressing back, finishes the host activity. A save
 * clears the flag before dismissing, so the dialog just closes.
 */
package app.legal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import app.ui.dialog.DialogActions
import com.galtaren.android.R
import com.galtaren.android.gdpr.GdprScreen
import gdpr.GdprScreenActions

class GdprDialogFragment(
    firstOpen: Boolean = false,
    currentGdprPreferences: Map<String, Boolean> = emptyMap()
) : InjectableFragmentAltBase() {

    // Both go in the arguments, which the system gives back when it recreates the fragment through
    // the no-arg constructor; saveListener is not given back.
    init {
        // The map is copied into a HashMap because the bundle stores it as a Serializable. The
        // empty default gives the screen an empty map rather than null.
        arguments = bundleOf(FIRST_OPEN_KEY to firstOpen, PREFERENCES_KEY to HashMap(currentGdprPreferences))
    }

    /**
     * Backed by the arguments, so a value written here is still there when onDismiss reads it
     * after a recreation.
     */
    private var firstOpen: Boolean
        get() = requireArguments().getBoolean(FIRST_OPEN_KEY)
        set(value) = requireArguments().putBoolean(FIRST_OPEN_KEY, value)

    @Suppress("UNCHECKED_CAST")
    private val currentGdprPreferences get() = requireArguments().getSerializable(PREFERENCES_KEY) as Map<String, Boolean>

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    lateinit var dialogComponent: DialogActions
    /**
     * Defaults to a no-op, so a save with no listener set still clears firstOpen and dismisses.
     */
    var saveListener: (Map<String, Boolean>) -> Unit = NoOpGdprSaveListener

    private object NoOpGdprSaveListener : (Map<String, Boolean>) -> Unit {
        override fun invoke(gdprPreferences: Map<String, Boolean>) {
            // noop
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Order matters: firstOpen must be false before dismiss() reaches onDismiss, or
                // the host activity would be finished after a successful save.
                GdprScreen(currentGdprPreferences = currentGdprPreferences, onGdprPreferencesSaved = { savedGdprPreferences ->
                    saveListener(savedGdprPreferences)
                    firstOpen = false
                    dismiss()
                }, gdprScreenActions = object : GdprScreenActions {
                    override fun onBackPressed() {
                        dismiss()
                    }

                    override fun onSeePrivacyPolicyClicked() {
                        val title = getString(R.string.privacy_policy_title)
                        // The two string resources are joined with no separator, so the second
                        // continues the first directly.
                        val content = listOf(R.string.privacy_policy_content, R.string.privacy_policy_content_2).joinToString(separator = "") { getString(it) }
                        dialogComponent.displayLegalInformation(title, content) { /* noop */ }
                    }
                })
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (firstOpen) {
            activity?.finish()
        } else {
            super.onDismiss(dialog)
        }
    }

    companion object {
        private const val FIRST_OPEN_KEY = "firstOpen"
        private const val PREFERENCES_KEY = "currentGdprPreferences"
    }
}
