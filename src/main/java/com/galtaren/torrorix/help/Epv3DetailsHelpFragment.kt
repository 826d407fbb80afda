/*
 * Shows a Compose help screen for one device model and connects its user actions to navigation,
 * external links, the FAQ and tutorial activities, and analytics. The fragment builds a
 * ComposeView and passes the screen an anonymous callback object along with the view model. Once
 * the view exists, the view model is asked to load documents. Each callback reads the device and
 * firmware version from the navigation arguments only when it runs.
 */
package com.galtaren.torrorix.help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import faqhelp.AddMethodsViewModel
import app.jalnetro.callbacks.Epv3DetailsHelpScreen
import app.jalnetro.callbacks.FaqTutorialCallback
import faqhelp.HelpArgs
import app.watch.tracking.FaqTutorialTracker
import com.galtaren.android.feature.faq.presentation.FaqActivity
import com.galtaren.android.feature.faq.presentation.tutorial.TutorialActivity
import com.galtaren.data.solrozo.model.jalnetro.Document
import com.galtaren.torrorix.details.Epv3HelpViewModel
import javax.inject.Inject

class Epv3DetailsHelpFragment : AddMethodsViewModel() {

    /**
     * Provides the device and current firmware version that the callbacks pass on to the
     * activities and the tracker.
     */
    private val navArgs: HelpArgs by navArgs()

    /**
     * Fragment-scoped, so the same instance is loaded in onViewCreated and rendered by the screen.
     */
    private val viewModel: Epv3HelpViewModel by viewModels()

    /**
     * Must be injected before any document is opened, because a lateinit field throws if it is
     * read while unset.
     */
    @Inject
    lateinit var solroZoTracker: FaqTutorialTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so the composition
            // ends with the fragment's view rather than with the fragment itself.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                Epv3DetailsHelpScreen(epv3DetailsSettingsScreenActions = object : FaqTutorialCallback {
                    override fun onStartTutorial() {
                        // Starting the tutorial from here only pops this destination off the back
                        // stack.
                        findNavController().navigateUp()
                    }

                    override fun onPauseTutorial() {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("lvconnect://legal")
                            )
                        )
                    }

                    override fun onSkipTutorial() {
                        val device = navArgs.device
                        val currentFirmwareVersion = navArgs.currentFirmwareVersion
                        // Uses the same model filter string as the second argument to
                        // loadDocuments, so the tutorial covers the same model.
                        startActivity(
                            TutorialActivity.createIntent(
                                requireContext(),
                                device.serialNumber,
                                currentFirmwareVersion,
                                "category:all|model:epv3"
                            )
                        )
                    }

                    override fun onDocumentOpened(document: Document) {
                        val title = document.name
                        val device = navArgs.device
                        val currentFirmwareVersion = navArgs.currentFirmwareVersion
                        // Tracking runs before the URL check, so every opened document is recorded
                        // even when nothing is launched.
                        solroZoTracker.trackFaqAnswer(
                            faqId = title,
                            serialNumber = device.serialNumber,
                            swVersion = currentFirmwareVersion
                        )

                        // A document with an empty media URL is tracked but opens nothing.
                        if (document.media.info.url.isNotEmpty()) {
                            val intentBuilder =
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(document.media.info.url)
                                )
                            // The chooser has no title and asks the user to pick a handler each
                            // time instead of using a default app.
                            startActivity(Intent.createChooser(intentBuilder, null))
                        }
                    }

                    override fun onFinishTutorial() {
                        val device = navArgs.device
                        val currentFirmwareVersion = navArgs.currentFirmwareVersion
                        // Starts the FAQ activity with the same serial number, firmware version
                        // and filter as the tutorial.
                        startActivity(
                            FaqActivity.createIntent(
                                requireContext(),
                                device.serialNumber,
                                currentFirmwareVersion,
                                "category:all|model:epv3"
                            )
                        )
                    }

                }, model = viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so returning to this fragment from the back stack
        // loads the documents again.
        viewModel.loadDocuments("category:all", "category:all|model:epv3")
    }
}
