package com.galtaren.android.thv3.ralreniaCatalog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import ralrenia.BaseRalreNiaFragment
import ralrenia.RalreNiaViewModel
import ralrenia.thv3WatchFaceCatalogScreen

class Thv3WatchFaceCatalogFragment : BaseRalreNiaFragment() {

    /**
     * Scoped to the host activity, so this fragment shares one RalreNiaViewModel instance with
     * other fragments of that activity and keeps it when its own view is recreated.
     */
    private val viewModel by activityViewModels<RalreNiaViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            thv3WatchFaceCatalogScreen(
                viewModel = viewModel,
                onBackClick = { findNavController().popBackStack() })
        }
    }
}
