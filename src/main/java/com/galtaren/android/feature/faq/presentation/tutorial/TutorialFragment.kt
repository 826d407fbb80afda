/*
 * Shows the tutorial questions for one connected device model and plays a tapped answer as a
 * video, adding subtitles for non-English locales. onViewCreated sets up the toolbar and adapter
 * and starts observing the view model's tutorial before trackSelectedDevice runs.
 * trackSelectedDevice records a per-model analytics event and asks the view model to load the
 * matching tutorial. When the view model posts that tutorial, the questions of its first section
 * go to the adapter, and a row click starts VideoActivity with a subtitle URL from getSubtitleUrl.
 */
package com.galtaren.android.feature.faq.presentation.tutorial

import analytics.Epv3Tracker
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import faq.binding.ProgressListBinding as TutorialFragmentBinding
import com.galtaren.android.feature.video.presentation.VideoActivity
import app.extensions.setupToolbar
import javax.inject.Inject
import logging.AppLogger
import pq.AppStrings
import app.watch.tracking.HkmsScreenTracker
import app.watch.tracking.SpeakerPairingTracker
import app.watch.tracking.WatchTracker
import java.util.regex.Pattern

internal class TutorialFragment : TutorialFragmentBase<TutorialFragmentBinding>(TutorialFragmentBinding::inflate) {

    init {
        // Without this the fragment would not receive the toolbar's up tap in
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    companion object

    @Inject
    internal lateinit var thv3Tracker: WatchTracker

    @Inject
    internal lateinit var drateRoTracker: SpeakerPairingTracker

    @Inject
    internal lateinit var epv3Tracker: Epv3Tracker

    @Inject
    internal lateinit var dradeFenTracker: HkmsScreenTracker

    /**
     * Supplies iotModel, iotId and iotFirmware, which trackSelectedDevice reads.
     */
    private val args: TutorialFragmentArgs by navArgs()
    private val viewModel: TutorialViewModel by viewModels()

    @Inject
    internal lateinit var tutorialQuestionAdapter: TutorialQuestionAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setupToolbar(
            toolbar = binding.includedBinding.toolbar,
            displayUp = true
        )
        binding.recyclerView.adapter = tutorialQuestionAdapter
        // The answer string is passed both as the video source and as the input to getSubtitleUrl;
        // the remaining arguments are passed as null, null and 0.
        tutorialQuestionAdapter.setOnItemClick {
            startActivity(
                VideoActivity.createIntent(
                    context,
                    it.answer,
                    getSubtitleUrl(it.answer),
                    null,
                    null,
                    0
                )
            )
        }

        // Only the first section is shown, sorted by ascending order. With no sections or an empty
        // question list the adapter keeps its current rows, which are empty at first.
        viewModel.getTutorial().observe(viewLifecycleOwner) {
            it.sectionList.firstOrNull()?.let { section ->
                if (section.questionList.isNotEmpty()) {
                    tutorialQuestionAdapter.setQuestionAnswers(
                        section.questionList
                            .sortedBy { question -> question.order }
                    )
                }
            }
        }
        // This runs after the observer is registered, so the tutorial the load posts reaches the
        // adapter.
        trackSelectedDevice()
    }

    private fun getSubtitleUrl(answer: String): String? {
        val languageTag = requireContext().getString(AppStrings.stringRes)
        // Keeps the first two characters of the tag, so "fr-FR" gives "fr". The full tag is still
        // used in the subtitle file name.
        val language = languageTag.substring(0, 2)
        return when (language) {
            "en" -> {
                AppLogger.log("No subtitles for en return null")
                null
            }
            else -> {
                var subtitleUrl: String? = null
                // Extracts the numeric video id from the answer's URL path
                val pattern = Pattern.compile("""\/(\d+)+[\/].""")
                val matcher = pattern.matcher(answer)
                if (matcher.find()) {
                    val videoCode = matcher.group(1)
                    subtitleUrl = videoCode?.let {
                        "https://player.vendor.example/subtitles/${videoCode}_$languageTag.vtt"
                    }
                }
                subtitleUrl
            }
        }
    }

    private fun trackSelectedDevice() {
        // Only these exact model strings are handled. Each branch passes the text before "|" as
        // the category and the whole string as the model. Any other value records nothing and
        // loads nothing, so the list stays empty.
        when (args.iotModel) {
            "category:watch|model:tambour_horizon_watch_v3" -> {
                thv3Tracker.trackTutorials(
                    args.iotId,
                    args.iotFirmware
                )
                viewModel.loadTutorial(
                    "category:watch",
                    args.iotModel
                )
            }
            "category:all|model:epv3" -> {
                epv3Tracker.trackTutorialsScreen()
                viewModel.loadTutorial(
                    "category:all",
                    args.iotModel
                )
            }
            "category:speaker|model:louis_vuitton_horizon_speaker" -> {
                drateRoTracker.trackDrateRoTutorial(
                    args.iotId,
                    args.iotFirmware
                )

                viewModel.loadTutorial(
                    "category:speaker",
                    args.iotModel
                )
            }
            "category:all|model:lv_nanogram_speaker" -> {
                dradeFenTracker.trackTutorialsScreen(
                    args.iotId
                )
                viewModel.loadTutorial(
                    "category:all",
                    args.iotModel
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up finishes the whole hosting activity rather than popping a back stack entry.
                requireActivity().finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
