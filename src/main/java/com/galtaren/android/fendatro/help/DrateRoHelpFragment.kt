/*
 * Hosts the help screen in a ComposeView and turns the screen's callbacks into navigation.
 * onLoading goes back, onLoaded opens the tutorial, onError opens the contact screen and
 * onCancelled opens the FAQ. onDocument tracks the answer and may open its media link. The device
 * serial number and firmware version for those activities come from the navigation arguments.
 */
package com.galtaren.android.fendatro.help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import document.DocumentFragment
import app.document.DocumentListener
import document.DocumentArgs
import com.galtaren.android.feature.faq.presentation.FaqActivity
import com.galtaren.android.feature.faq.presentation.tutorial.TutorialActivity
import com.galtaren.android.legal.LegalContactActivity
import com.galtaren.data.solrozo.model.jalnetro.Document
import app.watch.tracking.FaqTutorialTracker
import javax.inject.Inject

class DrateRoHelpFragment : DocumentFragment() {

    /**
     * Holds the navigation arguments despite its name. Its device field supplies the serial number
     * and firmware version used for tracking and for the tutorial and FAQ intents.
     */
    private val baseViewModel: DocumentArgs by navArgs()

    private val helpViewModel by viewModels<DrateRoHelpViewModel>()

    /**
     * Set by injection before use. Reading it before that throws
     * UninitializedPropertyAccessException, and only onDocument reads it.
     */
    @Inject
    lateinit var solroZoTracker: FaqTutorialTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, so
            // the composition does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                DrateRoHelpScreen(
                    model = helpViewModel,
                    drateRoHelpScreenActions = HelpActionsListener(this)
                )
            }
        }
    }

    /**
     * Inner class, so it can call the fragment's startActivity, requireContext and baseViewModel
     * directly.
     */
    private inner class HelpActionsListener(private val composeView: ComposeView) :
        DocumentListener {

        override fun onLoading() {
            Navigation.findNavController(composeView).navigateUp()
        }

        override fun onLoaded() {
            // requireContext throws if the fragment is detached. requireNotNull throws
            // IllegalArgumentException when the serial number is null.
            startActivity(
                TutorialActivity.createIntent(
                    requireContext(),
                    requireNotNull(baseViewModel.device.requireSerialNumber()),
                    baseViewModel.device.firmwareVersion,
                    "category:speaker|model:louis_vuitton_horizon_speaker"
                )
            )
        }

        override fun onError() {
            startActivity(LegalContactActivity.createIntent(requireContext()))
        }

        override fun onCancelled() {
            startActivity(
                FaqActivity.createIntent(
                    requireContext(),
                    requireNotNull(baseViewModel.device.requireSerialNumber()),
                    baseViewModel.device.firmwareVersion,
                    "category:speaker|model:louis_vuitton_horizon_speaker"
                )
            )
        }

        override fun onDocument(document: Document) {
            // Tracking runs for every document, before the URL check, so documents without media
            // are still tracked.
            solroZoTracker.trackFaqAnswer(
                document.name,
                baseViewModel.device.requireSerialNumber(),
                baseViewModel.device.firmwareVersion
            )
            // An empty URL opens nothing. Otherwise a chooser without a title lets the user pick
            // which app views the link.
            if (document.media.info.url.isNotEmpty()) {
                startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_VIEW, Uri.parse(document.media.info.url)),
                        null
                    )
                )
            }
        }
    }
}
