/*
 * Locks screens to portrait, closes them on an unbond broadcast, and blocks them behind a sync
 * authorization result. The receiver is registered in onCreate and unregistered in onDestroy, so
 * the two calls stay paired. dialogShown is shared by the loading observer, the authorization
 * observer and onStop. The first loading value after a start requests the sync version, and onStop
 * clears the flag so the next start asks again.
 */
package app.permissions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import analytics.AppStateTracker
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import app.ui.dialog.DialogActions
import app.ui.dialog.ErrorListener
import com.galtaren.android.arch.commonPresentation.activity.BaseActivityViewModel
import com.galtaren.android.arch.commonPresentation.sync.viewmodel.SyncSharedViewModel
import localization.R
import logging.AppLogger

open class BondAwareActivity : AppCompatActivity(), LifecycleObserver {

    private var dialogShown = false
    // The one observer of the sync result that onResume adds; a subclass's own observers stay.
    private var authorizedObserver: Observer<Boolean>? = null
    lateinit var dialogComponent: DialogActions

    lateinit var errorRendererComponent: ErrorListener

    private val baseViewModel: BaseActivityViewModel by viewModels()

    /**
     * Must be assigned before onCreate, which passes it this screen's simple class name.
     */
    lateinit var lvCrashlyticsCustomKeysBuilder: AppStateTracker

    /**
     * Protected so subclasses share this activity-scoped sync view model.
     */
    protected val syncViewModel: SyncSharedViewModel by viewModels()

    // Closes the screen when the bond service reports an unbond.
    private val bondReceiver = object : BroadcastReceiver() {
        // The intent's contents are ignored, so any matching broadcast finishes the activity.
        override fun onReceive(context: Context, intent: Intent?) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)

        AppLogger.log("onCreate ${this@BondAwareActivity.javaClass}")

        baseViewModel.loading.observe(this) {
            // Later loading values are ignored until onStop clears the flag, and an authorization
            // result also sets it.
            if (!dialogShown) {
                syncViewModel.retrieveSyncVersion()
                dialogShown = true
            }
        }

        // On Android 13 (API 33) and up, RECEIVER_NOT_EXPORTED stops other apps from delivering
        // this action; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                bondReceiver,
                IntentFilter("BOND_SERVICE_UNBOND"),
                RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                bondReceiver,
                IntentFilter("BOND_SERVICE_UNBOND")
            )
        }

        lvCrashlyticsCustomKeysBuilder.addFollowedScreen(javaClass.simpleName)
    }

    override fun onDestroy() {
        unregisterReceiver(bondReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.tag(javaClass.simpleName).log("HERE")

        // An observer bound to this activity lives until destroy, so without this removal each
        // resume would add another copy and show the dialog once per copy.
        authorizedObserver?.let { syncViewModel.getAuthorizedLiveData().removeObserver(it) }
        authorizedObserver = Observer<Boolean> { authorized ->
            dialogShown = true
            if (!authorized) {
                dialogComponent.displayTextInputDialog(
                    getString(R.string.sync_dialog_title),
                    getString(R.string.sync_dialog_message),
                    getString(R.string.sync_dialog_enter_code)
                ) {
                    // Opens the store page, trying AppGallery first and Google Play second.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse("hiapplink://com.huawei.appmarket?appId=YOUR_APP_ID")
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    } catch (ignored: Exception) {
                        // Reached when the first store intent throws, for example when no app
                        // handles it; this one is pinned to the com.android.vending package.
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW).apply {
                                data =
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.storeapp")
                                setPackage("com.android.vending")
                            })
                        } catch (e: Exception) {
                            errorRendererComponent.onFailure(e)
                        }
                    } finally {
                        // Runs whether either intent started or both failed, so an unauthorized
                        // user always leaves this screen.
                        finish()
                    }
                }
            }
        }.also { syncViewModel.getAuthorizedLiveData().observe(this, it) }
    }

    override fun onStart() {
        super.onStart()
        baseViewModel.observeLanguageChange()
    }

    override fun onStop() {
        // Cleared before super.onStop so the next start can request the sync version again.
        dialogShown = false
        super.onStop()
    }

    companion object

}
