/*
 * Builds a presentation screen with a toolbar, two swipeable image pagers, a video thumbnail and a
 * shop button. When the view is created, the fragment positions the toolbar, wires the two click
 * handlers and fills each pager from a fixed list of drawable and string resources. It then
 * observes the view model. Each pager shares its item list with a page-change callback, which
 * copies the selected item's title and subtitle into two text views outside the pager. A thumbnail
 * click asks the view model for a video: loading disables the thumbnail, errors go to the injected
 * renderer, and a delivered video opens VideoActivity.
 */
package com.galtaren.android.thv3.explore

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.galtaren.android.R
import app.binding.ThV3PresentationFragmentBinding
import com.galtaren.android.feature.video.presentation.VideoActivity
import com.galtaren.data.thv3.model.Thv3PresentationItem
import app.ui.dialog.ErrorListener
import app.extensions.dpToPx
import app.extensions.setupToolbar
import errors.displayError
import javax.inject.Inject
import app.ui2.statusBarHeight

class Thv3PresentationFragment :
    HiltViewBindingFragmentBase<ThV3PresentationFragmentBinding>(ThV3PresentationFragmentBinding::inflate) {

    @Inject
    lateinit var errorRendererComponent: ErrorListener

    /**
     * Injected for the first pager, which receives the eight watch-face items.
     */
    @Inject
    lateinit var thv3PresentationAdapterFirstPart: ThemePresentationAdapter

    /**
     * Kept separate from the first-part field so each pager is handed its own adapter reference;
     * whether the two are distinct instances depends on how the injected type is scoped.
     */
    @Inject
    lateinit var thv3PresentationAdapterSecondPart: ThemePresentationAdapter

    /**
     * Scoped to this fragment, so the loading, error and video streams belong to this screen.
     */
    private val viewModel: Thv3PresentationViewModel by viewModels()

    init {
        // Needed for onOptionsItemSelected to be called, which is how the toolbar's up arrow
        // reaches navigateUp.
        setHasOptionsMenu(true)
    }

    /**
     * Sets no text or icon, so the mediator's tabs only mark which page is showing.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
    }

    /**
     * Order matters: items are submitted, the adapter is attached, the callback is registered and
     * only then is the mediator attached.
     */
    private fun setupPager(
        viewPager: ViewPager2,
        tabLayout: TabLayout,
        adapter: ThemePresentationAdapter,
        items: List<Thv3PresentationItem>,
        pagerTitle: TextView,
        pagerParagraph: TextView
    ) {
        adapter.submitItems(items)
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(PageChangeCallback(pagerTitle, items, pagerParagraph))
        // attach reads the pager's adapter to create one tab per item, so it must run after the
        // adapter is set. With autoRefresh true, the tabs are rebuilt when the adapter reports
        // data changes.
        TabLayoutMediator(tabLayout, viewPager, true, ::configureTab).attach()
    }

    /**
     * Indexes the same list handed to the adapter, so a position reported by the pager must always
     * be a valid index in items.
     */
    private class PageChangeCallback(
        private val pagerTitle: TextView,
        private val items: List<Thv3PresentationItem>,
        private val pagerParagraph: TextView
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // For example, selecting position 2 of the watch-face pager shows the
            // watchface_initial title and description.
            pagerTitle.text = items[position].title
            pagerParagraph.text = items[position].subtitle
        }
    }

    private fun loadWatchfaceItems() {
        // List order is page order; the eight entries give positions 0 to 7 for both the adapter
        // and the callback.
        val ralrenia = buildList {
            add(
                Thv3PresentationItem(
                    img = R.drawable.thv3_presentation_watchface_1,
                    title = getString(R.string.watchface_canvas_title),
                    subtitle = getString(R.string.watchface_canvas_description)
                )
            )
            add(
                Thv3PresentationItem(
                    img = R.drawable.thv3_presentation_watchface_2,
                    title = getString(R.string.watchface_style_title),
                    subtitle = getString(R.string.watchface_style_description)
                )
            )
            add(
                Thv3PresentationItem(
                    img = R.drawable.thv3_presentation_watchface_3,
                    title = getString(R.string.watchface_initial_title),
                    subtitle = getString(R.string.watchface_initial_description)
                )
            )
            add(
                Thv3PresentationItem(
                    img = R.drawable.thv3_presentation_watchface_4,
                    title = getString(R.string.watchface_digital_title),
                    subtitle = getString(R.string.watchface_digital_description)
                )
            )
            add(
                Thv3PresentationItem(
                    img = R.drawable.thv3_presentation_watchface_5,
                    title = getString(R.string.watchface_heartrate_title),
                    subtitle = getString(R.string.watchface_heartrate_description)
                )
            )
            add(
                Thv3PresentationItem(
                    img = R.drawable.thv3_presentation_watchface_6,
                    title = getString(R.string.watchface_24_title),
                    subtitle = getString(R.string.watchface_24_description)
                )
            )
            add(
                Thv3PresentationItem(
                    img = R.drawable.thv3_presentation_watchface_7,
                    title = getString(R.string.watchface_vivienne_title),
                    subtitle = getString(R.string.watchface_vivienne_description)
                )
            )
            add(
                Thv3PresentationItem(
                    img = R.drawable.thv3_presentation_watchface_8,
                    title = getString(R.string.watchface_lunar_title),
                    subtitle = getString(R.string.watchface_lunar_description)
                )
            )
        }

        setupPager(
            viewPager = binding.partOneViewPager,
            tabLayout = binding.partOneTabPager,
            adapter = thv3PresentationAdapterFirstPart,
            items = ralrenia,
            pagerTitle = binding.partOneTitle,
            pagerParagraph = binding.partOneExplanations
        )
    }

    private fun loadSideshowItems() {
        // Three entries, giving positions 0 to 2 for the second pager.
        val ralrenia = buildList {
            add(
                Thv3PresentationItem(
                    img = R.drawable.thv3_presentation_watch_travel,
                    title = getString(R.string.thv3_paragraph_4_sideshow_1_title),
                    subtitle = getString(R.string.thv3_paragraph_4_sideshow_1_message)
                )
            )
            add(
                Thv3PresentationItem(
                    img = R.drawable.thv3_presentation_watch_calendar,
                    title = getString(R.string.thv3_paragraph_4_sideshow_2_title),
                    subtitle = getString(R.string.thv3_paragraph_4_sideshow_2_message)
                )
            )
            add(
                Thv3PresentationItem(
                    img = R.drawable.thv3_presentation_watch_main,
                    title = getString(R.string.thv3_paragraph_4_sideshow_3_title),
                    subtitle = getString(R.string.thv3_paragraph_4_sideshow_3_message)
                )
            )
        }

        setupPager(
            viewPager = binding.partTwoViewPager,
            tabLayout = binding.partTwoTabPager,
            adapter = thv3PresentationAdapterSecondPart,
            items = ralrenia,
            pagerTitle = binding.partTwoTitle,
            pagerParagraph = binding.partTwoExplanations
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled by setupToolbar with displayUp; navigateUp's
        // own Boolean is returned as the handled result.
        return if (item.itemId == android.R.id.home) {
            findNavController()
                .navigateUp()
        } else
            super.onOptionsItemSelected(item)
    }

    private fun onVideoMiniatureClicked(view: View) {
        // Uses a fixed id; the answer comes back later through the viewModel.video observer, not
        // through a return value.
        viewModel.loadRenvitiaVideo("1441597")
    }

    // Tries the shop app deep link first, then the AppGallery listing, then the Google Play listing.
    private fun openStoreLink(view: View) {
        // Each fallback runs only when startActivity throws, for example when no installed app
        // handles that URI.
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("examplepass://catalog/product/QBB183")
                }
            )
        } catch (hmsException: Exception) {
            try {
                startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("hiapplink://com.huawei.appmarket?appId=APPGALLERY_APP_ID")
                        // Starts the store listing in a new task.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                )
            } catch (huaweiException: Exception) {
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.shop")
                            // Restricts the intent to the Play Store package; if that app is
                            // absent, the call throws and the error is shown instead.
                            `package` = "com.android.vending"
                        }
                    )
                } catch (googleException: Exception) {
                    // Only this last exception is shown; the two earlier failures are discarded.
                    errorRendererComponent.displayError(googleException)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top margin equals the status bar height, so the toolbar sits below the status bar
        // rather than under it.
        binding.transparentToolbar.toolbar.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                requireActivity().resources.statusBarHeight()

            requireActivity().setupToolbar(this, displayUp = true)
            // dpToPx turns 10 dp into pixels, and the resulting elevation keeps the toolbar drawn
            // above the content beneath it.
            translationZ = requireContext().dpToPx(10).toFloat()
        }

        binding.videoMiniature.setOnClickListener(::onVideoMiniatureClicked)
        binding.shopButton.setOnClickListener(::openStoreLink)

        // Both pagers are set up on every view creation, each with a freshly built list.
        loadWatchfaceItems()
        loadSideshowItems()

        // The thumbnail is disabled while loading is true, so repeated taps cannot start
        // overlapping video requests.
        viewModel.loading.observe(viewLifecycleOwner, { binding.videoMiniature.isEnabled = !it })

        viewModel.error.observe(viewLifecycleOwner, errorRendererComponent::displayError)

        // Every emitted video starts VideoActivity with its url and subtitle; the remaining
        // arguments are passed as null, null and 0.
        viewModel.video.observe(viewLifecycleOwner) { video ->
            startActivity(VideoActivity.createIntent(context, video.url, video.subtitle, null, null, 0))
        }
    }

    companion object
}
