/*
 * Shows the user profile as a Compose screen inside a fragment and sends each user action to the
 * view model, to navigation or to an outside intent. The screen gets an anonymous actions object
 * plus the view model as its model. The delete and log-out click callbacks call the view model's
 * canUserProfileBeDeleted and canUserLogOut checks, while the matching confirmed callbacks call
 * deleteUserProfile and logOutUser.
 */
package com.galtaren.android.user

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import app.ui2.navigateSafeWith

class UserProfileFragment2 : HiltUserProfileFragmentBase() {
    val viewModel: UserProfileViewModel2 by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Captured so the anonymous actions object below can name the fragment explicitly for the
        // back press.
        val fragment = this
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the view tree's lifecycle owner is destroyed, so
            // it is disposed with the fragment's view rather than on window detach.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                UserProfileScreen(
                    object : UserProfileActions {
                        override fun onBackClick() {
                            with(fragment) {
                                // Goes through the dispatcher so any registered back callbacks run
                                // before the default back handling.
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            }
                        }

                        override fun onContactSupportClick() {
                            // The URI is fixed, and unlike the dialer call below, a missing
                            // handler here is not caught.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://legal.example")))
                        }

                        override fun onSignInClick() {
                            findNavController().navigateSafeWith(UserProfileNavigation.toSignIn())
                        }

                        override fun onDeleteConfirmed() {
                            viewModel.deleteUserProfile()
                        }

                        override fun onLogOutConfirmed() {
                            viewModel.logOutUser()
                        }

                        override fun onLogOutClick() {
                            viewModel.canUserLogOut()
                        }

                        override fun onCallCustomerService(number: String) {
                            // The number is inserted as given; ACTION_DIAL only opens the dialer
                            // with it filled in and does not place the call.
                            val phoneIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
                            try {
                                requireActivity().startActivity(phoneIntent)
                            } catch (e: ActivityNotFoundException) {
                                // No app on this device can open the dialer, so the tap does nothing.
                            }
                        }

                        override fun onMyDevicesClick() {
                            findNavController().navigateSafeWith(UserProfileNavigation.toMyDevices())
                        }

                        override fun onSignUpClick() {
                            findNavController().navigateSafeWith(
                                UserProfileNavigation.toSignUp(),
                            )
                        }

                        override fun onDeleteAccountClick() {
                            viewModel.canUserProfileBeDeleted()
                        }
                    },
                    model = viewModel,
                )
            }
        }
    }
}
