/*
 * Hosts the environment picker as a Compose screen and turns its clicks into ViewModel calls.
 * Choosing an environment goes to setEnvironment. Failures reach errorRendererComponent. The
 * completion event restarts the app at SplashScreenActivity, while back only pops the navigation
 * stack.
 */
package com.galtaren.android.legal.environmentlist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.galtaren.android.arch.domain.helper.Environment
import com.galtaren.android.splashscreen.SplashScreenActivity
import app.ui.dialog.ErrorListener
import errors.displayError
import app.legal2.EnvironmentListCallbacks
import app.legal2.EnvironmentListFragmentBase
import app.legal2.EnvironmentScreen

/**
 * Each callback selects one fixed environment: onPreprodClick PREPROD, onProdClick PROD, onDevClick DEV;
 * onBackClick changes nothing.
 */
class EnvironmentListFragment : EnvironmentListFragmentBase() {

    /**
     * Must be assigned before onCreateView runs, because its displayError is bound there as the
     * error observer; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var errorRendererComponent: ErrorListener

    private val viewModel: EnvironmentListViewModel by viewModels()

    init {
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Observing with viewLifecycleOwner rather than the fragment removes these observers when
        // each view is destroyed, so repeated onCreateView calls do not stack them.
        viewModel.errors.observe(viewLifecycleOwner, errorRendererComponent::displayError)
        // Relaunch from the splash screen once the environment has changed
        viewModel.environmentChanged.observe(viewLifecycleOwner) {
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing splash instance in
            // the task, so the restart begins from the splash screen.
            startActivity(
                SplashScreenActivity.newIntent(requireContext())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }

        return ComposeView(requireContext()).apply {
            // Disposal of the composition follows the fragment's view lifecycle, matching the
            // observers registered above.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EnvironmentScreen(environmentScreenActions = object : EnvironmentListCallbacks {

                    override fun onBackClick() {
                        findNavController().popBackStack()
                    }

                    // Passes the enum's environmentValue string because setEnvironment takes a
                    // String; the outcome arrives later through environmentChanged or errors, not
                    // as a return value.
                    override fun onPreprodClick() = viewModel.setEnvironment(
                        Environment.PREPROD.environmentValue
                    )

                    override fun onProdClick() = viewModel.setEnvironment(
                        Environment.PROD.environmentValue
                    )

                    override fun onDevClick() = viewModel.setEnvironment(
                        Environment.DEV.environmentValue
                    )

                })
            }
        }
    }

}
