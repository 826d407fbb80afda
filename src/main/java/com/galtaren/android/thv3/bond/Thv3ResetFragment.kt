/*
 * Shows Thv3ResetScreen inside a frameless bottom-sheet dialog that the user cannot dismiss. The
 * sheet's OK action restarts MyHomeActivity as the root of a new, cleared task. onCreate registers
 * the screen with AppStateTracker, and onViewCreated expands the sheet once its view exists.
 */
package com.galtaren.android.thv3.bond

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galtaren.android.R
import com.galtaren.android.myhome.MyHomeActivity
import app.swipe.expandBottomSheet
import analytics.AppStateTracker
import logging.AppLogger

class Thv3ResetFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is built, which is why it sits
        // in onCreate; STYLE_NO_FRAME drops the default frame so the theme and the Compose content
        // set the look.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        val stateTracker = AppStateTracker.getInstance()
        // getInstance may return null, and then the screen is not recorded; the simple class name
        // is the recorded key.
        stateTracker?.addFollowedScreen(Thv3ResetFragment::class.java.simpleName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // view detachment, so the content lives exactly as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Keyed on the fragment, remember hands Thv3ResetScreen the same lambda on every
                // recomposition; requireContext inside it is evaluated at click time and throws if
                // the fragment is detached by then.
                val onOkButtonClicked = remember(this@Thv3ResetFragment) {
                    {
                        // Restart the app on the home screen with a fresh task
                        val intent = MyHomeActivity.createIntent(this@Thv3ResetFragment.requireContext())
                            .addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                        this@Thv3ResetFragment.startActivity(intent)
                    }
                }
                Thv3ResetScreen(onOkButtonClicked)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.tag(Thv3ResetFragment::class.java.simpleName).debug("HERE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocks back press and taps outside the sheet, leaving the OK button as the only way out.
        isCancelable = false
        // dialog is null when the fragment is not shown as a dialog, and then no expansion
        // happens.
        dialog?.let { it.expandBottomSheet(true) }
    }

    companion object {
        /**
         * Passing values through arguments lets them survive the fragment being recreated by the
         * system.
         */
        fun newInstance(stillConnectedDevice: Boolean): Thv3ResetFragment {
            val fragment = Thv3ResetFragment()
            val bundle = Bundle()
            bundle.putBoolean("EXTRA_STILL_CONNECTED_DEVICES", stillConnectedDevice)
            fragment.arguments = bundle
            return fragment
        }
    }
}
