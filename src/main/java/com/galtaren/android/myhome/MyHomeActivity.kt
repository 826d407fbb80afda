/*
 * Hosts the MyDevices Compose screen, wired to a HomeActionListener and the view model. In
 * onCreate it collects the view model's device states, mapped to THV3 lists, into a
 * DeviceListCollector inside lifecycleScope. Each onResume resets the DrateRo and DradeFen data in
 * the view model.
 */
package com.galtaren.android.myhome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class MyHomeActivity : HiltMyHomeActivity() {

    companion object {
        fun createIntent(context: Context) =
            Intent(context, MyHomeActivity::class.java).apply {
                // NEW_TASK combined with CLEAR_TASK starts this activity as the root of a fresh
                // task and discards the existing back stack.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
    }

    internal val viewModel by viewModels<MyHomeViewModel>()
    private var shouldRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var privacyPolicyShown = false
        setContent {
            MyDevicesScreen(
                myDevicesScreenActions = HomeActionListener(
                    this,
                    onPrivacyPolicyShown = {
                        privacyPolicyShown = it
                    }
                ),
                model = viewModel
            )
        }

        // lifecycleScope cancels this collection when the activity is destroyed. It keeps running
        // while the activity is only stopped.
        lifecycleScope.launch {
            // Keep only the THV3 devices of each state before handling them
            DeviceFlowCollector(viewModel.getDevicesState())
                .collect(DeviceListCollector(this@MyHomeActivity))
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.resetDrateRoData()
        viewModel.resetDradeFenData()
        shouldRefresh = false
    }
}
