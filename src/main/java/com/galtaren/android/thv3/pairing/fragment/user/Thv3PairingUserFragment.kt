/*
 * Hosts a Compose pairing screen inside a fragment and reacts to the errors that the user view
 * model posts. Both view models are scoped to the hosting activity, and the current device is read
 * from the shared one each time a pairing call, error screen or details screen needs it. Errors
 * flow from errorsLiveData into observeErrors. OptionalMessageSecurityException launches
 * authentication, whose result either calls restartProcess or pops the back stack, and recognised
 * HTTP codes hand over to the error activity. Other errors go to errorRendererComponent, and every
 * error except PlainSecurityException also starts the pairing again.
 */
package com.galtaren.android.thv3.pairing.fragment.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.callback.BackupNavigation
import app.callback.Callback
import app.callback.PairingUserFragmentBase
import app.callback.Thv3PairingUserScreen
import com.galtaren.android.R
import com.galtaren.android.auth.AuthActivity
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.android.thv3.error.Thv3ErrorActivity
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingUserViewModel
import app.ui.dialog.ErrorListener
import logging.AppLogger
import retrofit2.HttpException
import vq.OptionalMessageSecurityException
import vq.PlainSecurityException
import app.ui2.navigateSafeWith

/**
 * Provides a UI for TH v3 User pairing
 */
class Thv3PairingUserFragment : PairingUserFragmentBase() {

    /**
     * Activity-scoped, so the same instance outlives this fragment's view and its errorsLiveData
     * is observed again each time a new view is created.
     */
    private val userViewModel by activityViewModels<Thv3PairingUserViewModel>()

    /**
     * Holds the current device, which requireCurrentDevice reads at each use instead of keeping a
     * copy here.
     */
    private val sharedViewModel by activityViewModels<Thv3PairingSharedViewModel>()

    /**
     * Must be assigned before the first error reaches the observer, because only the
     * PlainSecurityException and generic branches call onFailure or onInfo on it, and lateinit
     * access throws while unset.
     */
    lateinit var errorRendererComponent: ErrorListener

    /**
     * registerForActivityResult has to run before the fragment is started, which is why the
     * launcher is created as a property initialiser and not inside the observer.
     */
    private val authLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // A successful authentication resumes the current pairing session for the device;
            // cancelling returns to the previous destination instead.
            Activity.RESULT_OK -> {
                resumePairing()
            }

            Activity.RESULT_CANCELED -> {
                findNavController().popBackStack()
            }

            else -> {
                // Any other result code leaves the screen unchanged and is only logged.
                AppLogger.warn("unhandled activity result code \"${result.resultCode}\"")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so a
            // recreated view starts a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Thv3PairingUserScreen(
                    thv3PairingUserViewModel = userViewModel,
                    thv3PairingSharedViewModel = sharedViewModel,
                    thv3PairingUserScreenActions = object : Callback {
                        override fun onConfirm() {
                            // Goes through the back dispatcher so that any registered back
                            // callbacks run as they would for a system back press.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }

                        override fun onCancel() {
                            findNavController().navigateSafeWith(BackupNavigation.actionBackupAction())
                        }

                        override fun onDismiss() {
                            val device = sharedViewModel.requireCurrentDevice()
                            AppLogger.debug("onThv3PairingSuccess $device, starting Thv3DetailsActivity")
                            // The three flags clear the existing task so the details activity
                            // starts in a fresh one, and finish() also ends this activity.
                            startActivity(
                                Thv3DetailsActivity.createIntent(requireContext(), device)
                                    .addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    )
                            )
                            requireActivity().finish()
                        }
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and starts
        // it again for the next view.
        observeErrors()
    }

    private fun observeErrors() {
        val errorLiveData = userViewModel.errorsLiveData
        errorLiveData.observe(viewLifecycleOwner) { error ->
            when (error) {
                is OptionalMessageSecurityException -> {
                    // The outcome is handled by authLauncher, which resumes pairing on RESULT_OK.
                    authLauncher.launch(
                        AuthActivity.newIntent(
                            requireContext(),
                            requireContext().getString(R.string.pairing_title)
                        )
                    )
                }
                else -> {
                    // Known error codes other than 812 open the dedicated error screen
                    if (error is HttpException && Thv3ErrorActivity.isKnownErrorCode(error.code())) {
                        // A known code of 812 skips the error screen and falls through to the when
                        // below.
                        if (error.code() != 812) {
                            val intent = Thv3ErrorActivity.createIntent(
                                requireContext(),
                                sharedViewModel.requireCurrentDevice(),
                                error.code().toLong()
                            )
                            // After handing over to the error activity, this activity is finished
                            // and return@observe stops any further handling of this error.
                            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            requireActivity().finish()
                            return@observe
                        }
                    }

                    when (error) {
                        is PlainSecurityException -> {
                            AppLogger.error("restarted pairing error $error")
                            // Unlike the generic branch, this error does not restart pairing and
                            // is shown as a failure.
                            errorRendererComponent.onFailure(error)
                        }

                        else -> {
                            // Restart the pairing automatically and tell the user
                            startPairing()
                            AppLogger.error("error $error")
                            errorRendererComponent.onInfo(requireContext().getString(R.string.watch_pairing_error_auto_retry))
                        }
                    }
                }
            }
        }
    }

    private fun startPairing() {
        // Starts a new process, whereas resumePairing calls restartProcess after a successful
        // authentication.
        userViewModel.startProcess(
            device = sharedViewModel.requireCurrentDevice()
        )
    }

    private fun resumePairing() {
        userViewModel.restartProcess(
            device = sharedViewModel.requireCurrentDevice()
        )
    }

    companion object
}
