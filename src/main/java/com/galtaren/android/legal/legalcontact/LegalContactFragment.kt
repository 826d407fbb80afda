/*
 * Hosts the legal and contact screen as a Compose view inside a fragment. onCreateView records a
 * tracking event, subscribes to two view-model streams bound to the view lifecycle, and returns a
 * ComposeView whose action object routes each tap to navigation, a dialog or the view model. Data
 * management is a round trip: consents reach the first observer, which opens a dialog whose
 * choices go to saveGdprPreferences, while any value from getGdprSaved shows a toast.
 */
package com.galtaren.android.legal.legalcontact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.galtaren.android.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dialog.DialogActions
import javax.inject.Inject
import legal.LegalContactBaseFragment
import app.legal.contact2.LegalContactScreen
import app.legal.contact2.LegalContactScreenActions
import navigation.navigateSafeToId
import app.watch.tracking.NavigationActionTracker

@AndroidEntryPoint
class LegalContactFragment : LegalContactBaseFragment() {

    @Inject
    lateinit var legalTracker: NavigationActionTracker

    @Inject
    lateinit var dialogComponent: DialogActions

    private val viewModel: LegalContactViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Tracked on every view creation, so returning from the back stack counts again.
        legalTracker.trackLegalContact()
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // recreating the view does not stack duplicates.
        viewModel.getGdprConsents().observe(viewLifecycleOwner) { gdprConsents ->
            legalTracker.trackGdprSettings()
            // The method reference hands the user's choices straight back to the view model.
            dialogComponent.submitPermissionChoices(false, gdprConsents, viewModel::saveGdprPreferences)
        }

        // The emitted value is ignored; any emission alone triggers the toast.
        viewModel.getGdprSaved().observe(viewLifecycleOwner) { gdprSaved ->
            Toast.makeText(requireContext(), getString(R.string.gdpr_preferences_saved), Toast.LENGTH_SHORT).show()
        }

        return requireContext().let { context ->
            ComposeView(context).apply {
                // Ties disposal of the composition to the fragment view's lifecycle rather than to
                // window detachment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    LegalContactScreen(legalContactScreenActions = object : LegalContactScreenActions {

                        override fun onBackClick() {
                            // Going through the dispatcher lets registered back callbacks run as
                            // they would for a system back press.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }

                        override fun onEnvironmentListClick() {
                            navigateSafeToId(this@LegalContactFragment.findNavController(), R.id.action_to_environment_list)
                        }

                        override fun onContactClick() = navigateSafeToId(this@LegalContactFragment.findNavController(), R.id.action_to_contact)

                        override fun onManageDataClick() {
                            // No dialog opens here; consents come back through the observer set up
                            // above.
                            viewModel.loadGdprConsents()
                        }

                        override fun onTermsOfUseClick() {
                            legalTracker.trackGenericTerms()
                            dialogComponent.displayLegalInformation(
                                title = getString(R.string.terms_of_use_title),
                                message = getString(R.string.terms_of_use_content)
                            )
                        }

                        override fun onPrivacyPolicyClick() {
                            legalTracker.trackPrivacyPolicy()
                            // The two privacy strings are joined with no separator, so any spacing
                            // must be inside the resources.
                            dialogComponent.displayLegalInformation(
                                title = getString(R.string.privacy_policy_title),
                                message = getString(R.string.privacy_policy_content) +
                                        getString(R.string.privacy_policy_content_2))
                        }
                    })
                }
            }
        }
    }
}
