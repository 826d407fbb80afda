/*
 * Shows the watch's help screen in Compose and connects its actions to navigation, the tutorial
 * and FAQ activities, a legal deep link and opening help documents. Data flows through the view
 * model shared across the host activity: onViewCreated asks it for the watch documents, and the
 * screen reads them from that same object. Device details come from the navigation arguments.
 * Every value read from the device info map falls back to "N/A" when the map is null or lacks the
 * key.
 */
package com.galtaren.android.thv3.details.help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.presentation.details.Thv3DetailsSharedViewModel
import com.galtaren.android.feature.faq.presentation.FaqActivity
import com.galtaren.android.feature.faq.presentation.tutorial.TutorialActivity
import com.galtaren.data.solrozo.model.jalnetro.Document
import com.galtaren.data.thv3.model.Thv3InfoField
import dagger.hilt.android.AndroidEntryPoint
import helpscreen.HelpActions
import helpscreen.HelpBaseFragment
import helpscreen.Thv3DetailsHelpScreen
import javax.inject.Inject
import navargs.Thv3DetailsHelpArgs
import app.watch.tracking.FaqTutorialTracker

@AndroidEntryPoint
class Thv3DetailsHelpFragment : HelpBaseFragment() {

    /**
     * Scoped to the host activity, so the documents requested in onViewCreated land in the same
     * instance that the screen observes and other fragments of that activity share.
     */
    private val sharedViewModel: Thv3DetailsSharedViewModel by activityViewModels()
    /**
     * Read lazily from the fragment's arguments bundle; the device's info map is nullable, hence
     * the "N/A" fallbacks below.
     */
    private val navArgs by navArgs<Thv3DetailsHelpArgs>()

    /**
     * Filled by Hilt field injection; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var solroZoTracker: FaqTutorialTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).also {
            // Disposes the composition with the fragment's view lifecycle, so it is released when
            // the view is destroyed even while the fragment stays on the back stack.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                Thv3DetailsHelpScreen(
                    model = sharedViewModel,
                    thv3DetailsSettingsScreenActions = object : HelpActions {
                        override fun onClose() {
                            // Here it is the ComposeView, so the NavController is looked up
                            // through the view hierarchy; navigating up leaves this help
                            // destination.
                            Navigation.findNavController(it).navigateUp()
                        }

                        override fun onTutorialsClick() {
                            // Passes the BLE address, the firmware version or "N/A", and the same
                            // category/model tag that onViewCreated uses for document retrieval.
                            startActivity(
                                TutorialActivity.createIntent(
                                    requireContext(),
                                    navArgs.device.bleAddress,
                                    navArgs.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A",
                                    "category:watch|model:tambour_horizon_watch_v3",
                                ),
                            )
                        }

                        override fun onLegalContactClick() {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("lvconnect://legal")))
                        }

                        override fun onFaqClick() {
                            startActivity(
                                FaqActivity.createIntent(
                                    requireContext(),
                                    navArgs.device.bleAddress,
                                    navArgs.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A",
                                    "category:watch|model:tambour_horizon_watch_v3",
                                ),
                            )
                        }

                        // Tracking runs first and for every opened document, including those with
                        // no media URL.
                        override fun onDocumentOpened(document: Document) {
                            solroZoTracker.trackFaqAnswer(
                                faqId = document.name,
                                serialNumber = navArgs.device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
                                swVersion = navArgs.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A",
                            )
                            // With an empty URL the document is only tracked and nothing is
                            // launched; otherwise a chooser with no title lets the user pick the
                            // viewer app.
                            if (document.media.info.url.isNotEmpty()) {
                                startActivity(
                                    Intent.createChooser(
                                        Intent(Intent.ACTION_VIEW, Uri.parse(document.media.info.url)),
                                        null,
                                    ),
                                )
                            }
                        }
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, including a return from the back stack, so documents are
        // requested again each time.
        sharedViewModel.retrieveDocuments(
            objectCategory = "category:watch",
            objectModel = "category:watch|model:tambour_horizon_watch_v3",
        )
    }
}
