/*
 * Hosts the user profile screens in a navigation host taken from an inflated binding. On creation
 * it calls getSyncConfig on the auth view model, and the toolbar Home button is handed to the nav
 * back stack.
 */
package com.galtaren.android.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.binding.UserProfileBinding
import com.galtaren.android.auth.web.AuthWebSharedViewModel

class UserProfileActivity : HiltUserProfileActivityBase() {

    companion object IntentLauncher {

        fun createIntent(context: Context): Intent =
            Intent(context, UserProfileActivity::class.java)
    }

    val binding by lazy { UserProfileBinding.inflate(layoutInflater) }
    /**
     * Looked up from the binding's container on every access rather than stored, so it reflects
     * whatever fragment is attached there at that moment.
     */
    private val navHostFragment: NavHostFragment
        get() = binding.fcvNavHost.getFragment()

    private val authViewModel by viewModels<AuthWebSharedViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        authViewModel.getSyncConfig()
    }

    // Home pops the nav back stack and finishes the activity once nothing is left to pop.
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            if (!navHostFragment.navController.popBackStack()) {
                finish()
            }
            // Returns true in both branches, so the Home event is consumed here and never reaches
            // the superclass.
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
