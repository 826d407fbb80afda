/*
 * Shows the questions of one FAQ section, taken from its navigation arguments and sorted by their
 * order field, and wires row actions to tracking and link opening. onViewCreated sets up the
 * toolbar and list, assigns the adapter's actions, and only then hands over the questions, so
 * every bind finds the actions already set. Selecting a question reports it together with the
 * section id and device data. Tapping a link tries up to three view intents in turn.
 */
package com.galtaren.android.feature.faq.presentation.question

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.galtaren.android.feature.faq.presentation.section.FaqQuestionViewHolder
import com.galtaren.data.solrozo.model.jalnetro.QuestionAnswer
import faq.binding.IncludedListBinding as FaqQuestionFragmentBinding
import app.extensions.setupToolbar
import javax.inject.Inject
import app.watch.tracking.FaqTutorialTracker
import app.watch.tracking.SpeakerPairingTracker

class FaqQuestionFragment :
    FaqQuestionBaseFragment<FaqQuestionFragmentBinding>(FaqQuestionFragmentBinding::inflate) {
    /**
     * Holds the navigation arguments (section, device id and firmware), not a view model.
     */
    private val viewModel by navArgs<FaqQuestionFragmentArgs>()

    @Inject
    lateinit var solroZoTracker: FaqTutorialTracker

    @Inject
    lateinit var iotDataHelper: SpeakerPairingTracker

    @Inject
    lateinit var faqQuestionAdapter: FaqQuestionAdapter

    init {
        // Opts in to options-menu callbacks so the toolbar's up arrow reaches
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The up arrow returns to the previous destination, and navigateUp's result becomes this
        // method's return value.
        android.R.id.home -> {
            findNavController().navigateUp()
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setupToolbar(binding.includedBinding.toolbar, displayUp = true)

        binding.recyclerView.run {
            adapter = faqQuestionAdapter
            itemAnimator = object : DefaultItemAnimator() {
                // Reuse the view holder on item changes instead of fully rebuilding it.
                override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder) = true
            }
        }

        faqQuestionAdapter.faqQuestionViewHolderActions = object : FaqQuestionViewHolder.FaqQuestionActions {
            override fun onQuestionSelected(questionAnswer: QuestionAnswer) {
                // The section id is passed as the step index and the device id as the serial
                // number.
                solroZoTracker.trackTutorialStep(
                    stepIndex = viewModel.faqSection.id,
                    questionAnswer = questionAnswer,
                    serialNumber = viewModel.iotId,
                    firmwareVersion = viewModel.iotFirmware
                )
            }

            override fun onLinkClicked(link: String) {
                // Opens the link with any app that handles it. If that throws, for example
                // ActivityNotFoundException when nothing can handle it, it falls back to a fixed
                // store URI.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: Exception) {
                    try {
                        val appGalleryIntent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(HUAWEI_APP_GALLERY_URI)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivity(appGalleryIntent)
                    } catch (e: Exception) {
                        try {
                            // Last fallback: a fixed store web page restricted to one package
                            // through setPackage. If this also throws, the click does nothing.
                            startActivity(
                                Intent(Intent.ACTION_VIEW).apply {
                                    data =
                                        Uri.parse("https://play" + ".google" + ".com/store/apps/details?id=com.example.companion")
                                    setPackage("com.android.vending")
                                }
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }

        // Sorted ascending by order, so questions with orders 3, 1, 2 show as 1, 2, 3.
        faqQuestionAdapter.setQuestionAnswers(
            questionAnswerList = viewModel.faqSection.questionList.sortedBy { it.order }
        )
    }

    companion object {
        private const val HUAWEI_APP_GALLERY_URI =
            "hiapplink://com.huawei.appmarket?appId=YOUR_APP_ID"
    }
}
