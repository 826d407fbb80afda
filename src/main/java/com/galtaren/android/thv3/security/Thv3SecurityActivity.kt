/*
 * Hosts the security navigation graph for one device: createIntent puts the device into the
 * extras, and onCreate checks them as nav arguments, starts the activity-scoped view model's
 * passcode listener and opens the graph with the same bundle.
 */
package com.galtaren.android.thv3.security

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.galtaren.android.R
import com.galtaren.data.thv3.model.Thv3Device

class Thv3SecurityActivity : Thv3SecurityActivityBase() {

    companion object {
        fun createIntent(context: Context, device: Thv3Device) =
            Intent(context, Thv3SecurityActivity::class.java).apply {
                putExtra(
                    "device",
                    device
                )
            }

    }

    private val viewModel: Thv3SecurityViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_thv3_security)

        // Throws if the intent has no extras; fromBundle also throws when the required device
        // argument is missing.
        intent.extras!!.let {
            Thv3SecurityFragmentArgs.fromBundle(it).toBundle()
        }.also { bundle ->
            viewModel.initPasscodeListener(bundle.getSerializable("device") as Thv3Device)
            getFragmentHost().navController.run {
                setGraph(navInflater.inflate(R.navigation.thv3_security_nav_graph), bundle)
            }
        }
    }

    private fun getFragmentHost(): NavHostFragment {
        // Needs setContentView to have run first, since the host fragment comes from that layout.
        return supportFragmentManager.findFragmentById(R.id.fragmentHost) as NavHostFragment
    }


}
