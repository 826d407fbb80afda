/*
 * Shows the no-result screen in Compose and hands its user actions to one of three places:
 * modal-state setters on the view model, navigation to the scan destination, or finishing the host
 * activity. The view model holds which tutorial modal is open, and the fragment only forwards taps
 * to it. The close action and the system back press both end the whole activity instead of popping
 * the back stack.
 */
package com.galtaren.android.pairing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import navigation.navigateSafeWith
import app.pairing.compose.HiltNoResultListFragment
import app.pairing.compose.NoResultListActions
import app.pairing.compose.ScanNavigation

class NoResultListFragment : HiltNoResultListFragment() {

    /**
     * The viewModels delegate scopes the view model to this fragment, so the modal state survives
     * configuration changes that recreate the view.
     */
    private val viewModel by viewModels<NoResultListViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Disposing with the view tree's lifecycle ties the composition to the fragment's view, so
        // it is released when the view is destroyed even if the fragment stays on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            NoResultListScreen(viewModel, object : NoResultListActions {
                override fun onClose() {
                    requireActivity().finish()
                }

                override fun onEpv3Tutorial() {
                    viewModel.setModalStateEpv3Tutorial()
                }

                override fun onHidden() {
                    viewModel.setModalStateHidden()
                }

                override fun onDradeFenTutorial() {
                    viewModel.setModalStateDradeFenTutorial()
                }

                override fun onP15Tutorial() {
                    viewModel.setModalStateP15Tutorial()
                }

                override fun onThv3Tutorial() {
                    viewModel.setModalStateThv3Tutorial()
                }

                override fun onScan() {
                    findNavController().navigateSafeWith(ScanNavigation.actionToScan())
                }
            })
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press closes the whole activity
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            requireActivity().finish()
        }
    }
}
