/*
 * Renders the help screen, routing back to backAction and turning legal, tutorial, FAQ and
 * document clicks into activity launches from the hosting AppCompatActivity. Tutorial, FAQ and
 * tracking calls read the speaker serial number and firmware name from the shared view model at
 * click time.
 */
package com.galtaren.android.dradefen.details

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.extensions.findAppCompatActivity
import app.watch.tracking.FaqTutorialTracker
import com.galtaren.android.feature.faq.presentation.FaqActivity
import com.galtaren.android.feature.faq.presentation.tutorial.TutorialActivity
import dradefen.help.HelpScreen
import dradefen.help.DradeFenHelpActions
import com.galtaren.data.solrozo.model.jalnetro.Document
import androidx.compose.animation.AnimatedContentScope

internal class DradeFenActionsContent(
    private val backAction: () -> Unit,
    private val viewModel: DradeFenDetailsViewModel,
    private val tracker: FaqTutorialTracker
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val context = LocalContext.current
        // Throws if the context is not inside an AppCompatActivity, so this destination must be
        // shown from one.
        val activity = context.findAppCompatActivity()!!

        HelpScreen(
            object : DradeFenHelpActions {
                override fun onBackPressed() {
                    backAction()
                }

                override fun onLegalContactClick() {
                    // Opens a fixed URI with ACTION_VIEW, handled by whichever installed activity
                    // resolves it.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("lvconnect://legal")))
                }

                override fun onTutorialsClick() {
                    // Both values fall back to "N/A" when null, so TutorialActivity always
                    // receives non-null strings.
                    activity.startActivity(
                        TutorialActivity.createIntent(
                            activity,
                            viewModel.sharedViewModel.speakerInformation.serialNumber ?: "N/A",
                            viewModel.sharedViewModel.speakerInformation.firmwareName ?: "N/A",
                            "category:all|model:lv_nanogram_speaker"
                        )
                    )
                }

                override fun onDocumentClick(document: Document) {
                    // Tracking runs before the URL check, so a click is recorded even when nothing
                    // opens; firmwareName is passed without a fallback.
                    tracker.trackFaqAnswer(
                        document.name,
                        viewModel.sharedViewModel.speakerInformation.serialNumber ?: "N/A",
                        viewModel.sharedViewModel.speakerInformation.firmwareName
                    )
                    // An empty URL launches nothing; otherwise an untitled chooser wraps the view
                    // intent, so the user picks the app.
                    if (document.media.info.url.isNotEmpty()) {
                        activity.startActivity(
                            Intent.createChooser(
                                Intent(Intent.ACTION_VIEW, Uri.parse(document.media.info.url)),
                                null
                            )
                        )
                    }
                }

                override fun onFaqClick() {
                    // Only the serial gets the "N/A" fallback here; firmwareName is passed as is
                    // and may be null.
                    activity.startActivity(
                        FaqActivity.createIntent(
                            activity,
                            viewModel.sharedViewModel.speakerInformation.serialNumber ?: "N/A",
                            viewModel.sharedViewModel.speakerInformation.firmwareName,
                            "category:all|model:lv_nanogram_speaker"
                        )
                    )
                }
            }
        )
    }
}
