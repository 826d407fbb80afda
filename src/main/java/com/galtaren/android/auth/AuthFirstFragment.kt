/*
 * Shows the first auth screen as Compose content. It takes the toolbar title from the host
 * activity's intent extras instead of from fragment arguments. The back, register and login
 * actions go to tracking and navigation. The login screen is tracked each time the view is
 * created.
 */
package com.galtaren.android.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.galtaren.android.R
import navigation.navigateSafeToId
import app.watch.tracking.PairingLifecycleTracker

class AuthFirstFragment : AuthFirstFragmentBase() {

    /**
     * This must be assigned before onViewCreated or any click, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginTracker: PairingLifecycleTracker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loginTracker.trackLoginScreen()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        /**
         * Read the args manually from the activity intent extras,
         * null when they are missing or cannot be parsed.
         */
        val args: AuthFirstFragmentArgs? =
            requireActivity().intent?.extras?.let {
                // Any parse failure, such as a missing required argument, yields null args, and
                // then the screen gets a null title.
                try {
                    AuthFirstFragmentArgs.fromBundle(it)
                } catch (e: Exception) {
                    null
                }
            }

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it lives
            // and dies with the fragment's view rather than the fragment.
            setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AuthFirstScreen(args?.toolbarTitle, object : AuthFragmentActions {
                    override fun onBackClicked() {
                        // Going through the dispatcher lets any registered back callbacks run
                        // before the activity's default back handling.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                    override fun onRegisterClicked() {
                        // Tracking runs before the navigation call, in both this action and the
                        // login one.
                        loginTracker.trackCreateAccount()
                        navigateSafeToId(
                                this@AuthFirstFragment.findNavController(),
                                R.id.action_to_web_register
                        )
                    }

                    override fun onLoginClicked() {
                        loginTracker.trackSignIn()
                        navigateSafeToId(
                                this@AuthFirstFragment.findNavController(),
                                R.id.action_to_web_login
                        )
                    }

                })
            }
        }

    }
}
