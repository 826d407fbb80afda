/*
 * Shows a three-slide presentation in a pager with tab dots, a video thumbnail and a shop button.
 * onViewCreated sets the order: it tracks the visit, sets up the toolbar, builds the pager
 * content, then observes the view model. A thumbnail tap asks the view model for a video, and the
 * result observer opens the player. The shop button tries a chain of links. Errors from the view
 * model and from the last link both go to the injected error listener.
 */
package com.galtaren.android.fendatro.explore.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.extensions.dpToPx
import app.extensions.setupToolbar
import app.fendatro.adapter.DrateRoPresentationAdapter
import app.fendatro.adapter.PresentationPageTransformer
import app.ui.dialog.ErrorListener
import app.ui2.statusBarHeight
import app.watch.tracking.PageVisitTracker
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.galtaren.android.R
import app.binding.DrateRoPresentationBinding
import errors.displayError
import com.galtaren.android.feature.video.presentation.VideoActivity
import com.galtaren.android.fendatro.explore.viewmodel.DrateRoPresentationViewModel
import com.galtaren.data.fendatro.model.DrateRoPresentationItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DrateRoPresentationFragment :
    ViewBindingHiltFragment<DrateRoPresentationBinding>(DrateRoPresentationBinding::inflate) {

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes while the view
     * is rebuilt.
     */
    private val viewModel: DrateRoPresentationViewModel by viewModels()

    @Inject
    lateinit var exploreTracker: PageVisitTracker

    @Inject
    lateinit var drateRoPresentationAdapter: DrateRoPresentationAdapter

    @Inject
    lateinit var errorRendererComponent: ErrorListener

    /**
     * Assigned only in setupContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var objectList: List<DrateRoPresentationItem>

    /**
     * The top margin equals the status bar height, so the transparent toolbar sits below the
     * status bar instead of under it.
     */
    private fun configureToolbar() = with(binding.transparentToolbar.toolbar) {
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            requireActivity().resources.statusBarHeight()
        // Without this, onOptionsItemSelected never receives the toolbar's home click.
        setHasOptionsMenu(true)
        requireActivity().setupToolbar(
            toolbar = this
        )

        // The 10dp elevation draws the toolbar above the pager content it overlaps.
        binding.transparentToolbar.toolbar.translationZ = requireContext().dpToPx(10).toFloat()
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so observers are removed with the view and do not pile up
        // when the view is recreated.
        viewModel.error.observe(viewLifecycleOwner) { throwable ->
            errorRendererComponent.displayError(throwable)
        }

        // Each emitted result starts a new VideoActivity using the result's url and subtitle.
        viewModel.getVideoResult().observe(viewLifecycleOwner) { videoUrl ->
            val intent = VideoActivity.createIntent(
                context,
                videoUrl.url,
                videoUrl.subtitle,
                null,
                null,
                0
            )

            startActivity(intent)
        }
    }

    private fun setupContent() {
        binding.viewPager.apply {
            adapter = drateRoPresentationAdapter
            // A limit of 3 keeps every page within three positions of the current one alive, which
            // covers all three slides here.
            offscreenPageLimit = 3
            // Both transformer arguments are converted from dp to pixels for the current screen
            // density.
            setPageTransformer(
                PresentationPageTransformer(
                    requireContext().dpToPx(15),
                    requireContext().dpToPx(1)
                )
            )
        }

        // attach() needs the pager's adapter to be set already, so the adapter must be assigned
        // first. Passing true re-syncs the tabs whenever the adapter data changes, so tabs appear
        // once setItems runs.
        TabLayoutMediator(binding.tabPager, binding.viewPager, true) { tab, position ->
            onTabConfigured(tab, position)
        }.attach()

        objectList = mutableListOf<DrateRoPresentationItem>().apply {
            add(
                DrateRoPresentationItem(
                    img = R.drawable.horizon_speaker_presentation_item_1,
                    title = getString(R.string.speaker_presentation_slideshow_slide_1_title),
                    subtitle = getString(R.string.speaker_presentation_slideshow_slide_1_subtitle)
                )
            )
            add(
                DrateRoPresentationItem(
                    img = R.drawable.horizon_speaker_presentation_item_2,
                    title = getString(R.string.speaker_presentation_slideshow_slide_2_title),
                    subtitle = getString(R.string.speaker_presentation_slideshow_slide_2_subtitle)
                )
            )
            add(
                DrateRoPresentationItem(
                    img = R.drawable.horizon_speaker_presentation_item_3,
                    title = getString(R.string.speaker_presentation_slideshow_slide_3_title),
                    subtitle = getString(R.string.speaker_presentation_slideshow_slide_3_subtitle)
                )
            )
        }

        drateRoPresentationAdapter.setItems(objectList)

        binding.videoMiniature.setOnClickListener { view ->
            onPrimaryActionClick(view)
        }

        binding.drateRoPresentationShopButton.setOnClickListener { view -> openCatalog(view) }
    }

    // Tabs only act as page indicators, so nothing is configured per tab.
    private fun onTabConfigured(tab: TabLayout.Tab, position: Int) {
    }

    private fun onPrimaryActionClick(view: View) {
        // Only starts the request; the video opens later through the getVideoResult observer.
        viewModel.loadRenvitiaVideo("1410353")
    }

    /**
     * Tries three links in order. Each one falls through to the next when startActivity throws,
     * for example when no installed app handles the link. Only a failure of the last link is shown
     * to the user.
     */
    private fun openCatalog(view: View) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("examplepass://catalog/product/QAC000")
        }

        try {
            startActivity(intent)
        } catch (e: Exception) {
            try {
                val intentHuawei = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("hiapplink://com.huawei.appmarket?appId=YOUR_APPGALLERY_APP_ID")
                    // Starts the target in its own task rather than in this activity's task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intentHuawei)
            } catch (e: Exception) {
                try {
                    val playStoreIntent = Intent(Intent.ACTION_VIEW).apply {
                        data =
                            Uri.parse("https://play.google.com/store/apps/details?id=YOUR_PLAY_STORE_APP_ID")
                        // Limits the link to that single package; if it is missing, startActivity
                        // throws and the error is displayed.
                        `package` = "com.android.vending"
                    }
                    startActivity(playStoreIntent)
                } catch (e: Exception) {
                    errorRendererComponent.displayError(e)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Navigates up but still returns super's result, so this class does not report the
            // item as consumed.
            android.R.id.home -> findNavController().navigateUp()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including when returning from the back stack.
        exploreTracker.trackPageVisited()
        configureToolbar()

        setupContent()
        observeViewModel()
    }

    companion object
}
