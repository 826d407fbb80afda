/*
 * Shows the FAQ sections for one connected device as a two-column grid, choosing the device from
 * the model string in the navigation arguments. On view creation the fragment sets up the toolbar
 * and matches that string against four known values. Each match fires its own tracking call and
 * asks FaqSectionViewModel to load the FAQ. It then attaches the injected adapter and observes the
 * view model. Each FAQ it emits is sorted by section order and handed to the adapter, whose click
 * handler opens the question screen with the same device id and firmware.
 */
package com.galtaren.android.feature.faq.presentation.section

import analytics.Epv3Tracker
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import faq.binding.LoadingListBinding as FaqSectionFragmentBinding
import app.swipe.GridSpacingItemDecoration
import app.extensions.dpToPx
import app.extensions.setupToolbar
import javax.inject.Inject
import app.ui2.navigateSafeWith
import app.watch.tracking.HkmsScreenTracker
import app.watch.tracking.SpeakerPairingTracker
import app.watch.tracking.WatchTracker

class FaqSectionFragment :
    HiltFaqSectionFragmentBase<FaqSectionFragmentBinding>(FaqSectionFragmentBinding::inflate) {
    companion object {
        /**
         * Column count given to the spacing decoration so it can split the gaps between two
         * columns.
         */
        private const val SECTION_COL_SIZE = 2
    }

    private val navArgs: FaqSectionFragmentArgs by navArgs()
    private val viewModel: FaqSectionViewModel by viewModels()

    @Inject
    lateinit var drateRoTracker: SpeakerPairingTracker

    @Inject
    lateinit var dradeFenTracker: HkmsScreenTracker

    @Inject
    lateinit var epv3Tracker: Epv3Tracker

    @Inject
    lateinit var thv3Tracker: WatchTracker

    @Inject
    lateinit var faqSectionAdapter: FaqSectionAdapter

    init {
        // Without this, onOptionsItemSelected would not receive the toolbar's up button press.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // popBackStack returns false when there is nothing to pop, so the activity is
                // finished instead and the up button always leaves the screen.
                if (!findNavController().popBackStack()) {
                    requireActivity().finish()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setupToolbar(binding.includedBinding.toolbar, displayUp = true)
        // The string holds both category and model, e.g. "category:all|model:epv3"; the category
        // prefix is passed on its own while the full string is the model key. A value with no
        // branch here fires no tracking and loads nothing, so the list stays empty.
        when (navArgs.iotModel) {
            "category:speaker|model:louis_vuitton_horizon_speaker" -> {
                // Device serial and firmware come straight from the navigation arguments.
                drateRoTracker.trackDrateRoFaq(
                    speakerSerialNumber = navArgs.iotId,
                    firmwareVersion = navArgs.iotFirmware
                )
                viewModel.loadFaq(
                    objectCategory = "category:speaker",
                    objectModel = navArgs.iotModel
                )
            }
            "category:all|model:lv_nanogram_speaker" -> {
                dradeFenTracker.trackFaqScreen(serialNumber = navArgs.iotId)
                viewModel.loadFaq(
                    objectCategory = "category:all",
                    objectModel = navArgs.iotModel
                )
            }
            "category:all|model:epv3" -> {
                epv3Tracker.trackFaqScreen()
                viewModel.loadFaq(
                    objectCategory = "category:all",
                    objectModel = navArgs.iotModel
                )
            }
            "category:watch|model:tambour_horizon_watch_v3" -> {
                thv3Tracker.trackFaq(serialNumber = navArgs.iotId, firmwareVersion = navArgs.iotFirmware)
                viewModel.loadFaq(
                    objectCategory = "category:watch",
                    objectModel = navArgs.iotModel
                )
            }
        }
        binding.recyclerView.apply {
            adapter = faqSectionAdapter
            // 24 dp gaps between the two columns with no outer edge spacing; the last two
            // positional arguments are passed as given.
            addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount = SECTION_COL_SIZE,
                    spacing = requireContext().dpToPx(24),
                    includeEdge = false,
                    0,
                    false
                )
            )
        }
        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed. Every
        // emission replaces all sections, sorted ascending by order, and registers the click
        // listener again.
        viewModel.getFaq().observe(viewLifecycleOwner) { faq ->
            faqSectionAdapter.setSections(faq.sectionList.sortedBy { section -> section.order })
            // Passes the chosen section along with this screen's device id and firmware, so the
            // question screen keeps the same device context.
            faqSectionAdapter.setOnSectionClickListener { section ->
                findNavController().navigateSafeWith(
                    FaqSectionFragmentDirections.actionToFaqQuestion(
                        section,
                        navArgs.iotId,
                        navArgs.iotFirmware
                    )
                )
            }
        }
    }
}
