/*
 * Hosts the mini speakers details screen as Compose content inside a fragment. It builds a
 * ComposeView and passes DradeFenDetailsScreen the view model, the navigation controller, the
 * injected tutorial tracker, and an actions object that starts the home and user profile
 * activities. When the fragment itself is destroyed, it stops the shared view model's speaker
 * scan.
 */
package com.galtaren.android.dradefen.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import app.watch.tracking.FaqTutorialTracker
import com.galtaren.android.myhome.MyHomeActivity
import com.galtaren.android.user.UserProfileActivity
import javax.inject.Inject
import speakerdetails.Epv3DetailsSettingsScreenActions
import dradefen.details.MiniSpeakersDetailsFragmentArgs
import dradefen.details.MiniSpeakersDetailsFragmentBase

class MiniSpeakersDetailsFragment : MiniSpeakersDetailsFragmentBase() {

    @Inject
    lateinit var solroZoTracker: FaqTutorialTracker

    private val args by navArgs<MiniSpeakersDetailsFragmentArgs>()

    /**
     * Scoped to this fragment, so it survives configuration changes but not the fragment's
     * removal.
     */
    private val viewModel: DradeFenDetailsViewModel by viewModels()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view is torn down, which can happen well before
            // onDestroy while the fragment stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            this.setContent {
                val navController = this.findNavController()
                DradeFenDetailsScreen(object: Epv3DetailsSettingsScreenActions {
                    override fun openMyHome() {
                        activity?.startActivity(MyHomeActivity.createIntent(requireContext()))
                    }

                    override fun openUserProfile() {
                        startActivity(UserProfileActivity.createIntent(requireContext()))
                    }

                }, viewModel, navController, solroZoTracker = this@MiniSpeakersDetailsFragment.solroZoTracker)
            }
        }
    }

    override fun onDestroy() {
        timber.log.Timber.i("MiniSpeakersDetailsFragment onDestroy")
        viewModel.sharedViewModel.stopScanSpeakers()
        super.onDestroy()
    }
}
