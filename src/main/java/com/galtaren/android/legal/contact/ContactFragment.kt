/*
 * Hosts the Compose contact screen inside a fragment. The call button opens the phone dialer with
 * the chosen number filled in. Back navigation pops this destination through the navigation
 * controller.
 */
package com.galtaren.android.legal.contact

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import app.legal.contact.ContactFragmentBase
import app.legal.contact.ContactScreen

internal class ContactFragment : ContactFragmentBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle ends, so it does not
            // outlive the view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ContactScreen(
                    onCallButtonClicked = { phoneNumber ->
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:$phoneNumber")
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // No app on this device can open the dialer, so the tap does nothing.
                        }
                    },
                    onBackPressed = {
                        findNavController().navigateUp()
                    }
                )
            }
        }
    }
}
