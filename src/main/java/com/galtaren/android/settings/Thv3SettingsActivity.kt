/*
 * Hosts a settings navigation graph whose start screen is chosen per launch. Callers build the
 * intent with createIntent, passing a Route and a device, and onCreate reads both back to pick a
 * start fragment and its args. The route and device travel as intent extras, written and read
 * through two private extension properties. After the layout is set, the nav host's graph is
 * inflated, its start destination is replaced, and the graph is installed together with the chosen
 * args bundle.
 */
package com.galtaren.android.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.galtaren.android.R
import com.galtaren.data.thv3.model.Thv3Device
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class Thv3SettingsActivity : Hilt_Thv3SettingsActivity() {

    /**
     * Each value maps to exactly one start fragment in navigateToRoute, and the when there is used
     * as an expression, so adding a value requires adding a branch there.
     */
    enum class Route {
        MAIN,
        NOTIFICATIONS,
        MY_DAY,
        QUICK_ACCESS,
        CONTROLS,
        PERMISSIONS,
    }

    companion object {
        private const val ARG_ROUTE = "Thv3SettingsActivity.ARG_ROUTE"
        private const val ARG_THV3_DEVICE = "Thv3SettingsActivity.ARG_THV3_DEVICE"

        /**
         * Fills both extras that onCreate needs; an intent missing either one makes the getters
         * below throw.
         */
        fun createIntent(
            context: Context,
            route: Route,
            device: Thv3Device
        ): Intent = Intent(context, Thv3SettingsActivity::class.java).apply {
            routeArg = route
            deviceArg = device
        }

        /**
         * The getter casts to a non-null Route, so a missing extra throws instead of yielding
         * null.
         */
        private var Intent.routeArg: Route
            get() = getSerializableExtra(ARG_ROUTE) as Route
            set(value) {
                putExtra(ARG_ROUTE, value)
            }

        private var Intent.deviceArg: Thv3Device
            get() = getSerializableExtra(ARG_THV3_DEVICE) as Thv3Device
            set(value) {
                putExtra(ARG_THV3_DEVICE, value)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before navigateToRoute, because the nav host fragment is looked up by id
        // inside this layout.
        setContentView(R.layout.thv3_settings_activity)

        navigateToRoute()
    }

    private fun navigateToRoute() {
        // Each branch pairs a destination id with that fragment's own args bundle, built from the
        // same device. For example, Route.PERMISSIONS yields the permissions fragment id and a
        // bundle from PermissionsArgsBuilder.
        val (startDestinationId: Int, startDestinationArgs: Bundle) = when (intent.routeArg) {
            Route.MAIN ->
                R.id.thv3_settings_main_fragment to Thv3SettingsMainFragmentArgs
                    .MainArgsBuilder(intent.deviceArg)
                    .build()
                    .toBundle()

            Route.NOTIFICATIONS ->
                R.id.thv3_settings_notifications_fragment to SettingsNotificationsFragmentArgs
                    .NotificationsArgsBuilder(intent.deviceArg)
                    .build()
                    .toBundle()

            Route.MY_DAY ->
                R.id.thv3_settings_myday_fragment to MyDayFragmentArgs
                    .MyDayFragmentArgsBuilder(intent.deviceArg)
                    .build()
                    .toBundle()

            Route.QUICK_ACCESS -> R.id.thv3_settings_quickaccess_fragment to Thv3SettingsQuickAccessFragmentArgs
                .Thv3SettingsQuickAccessFragmentArgsBuilder(intent.deviceArg)
                .build()
                .toBundle()

            Route.CONTROLS ->
                R.id.thv3_settings_controls_fragment to Thv3SettingsControlsFragmentArgs
                    .Thv3SettingsControlsFragmentArgsBuilder(intent.deviceArg)
                    .build()
                    .toBundle()

            Route.PERMISSIONS ->
                R.id.thv3_settings_permissions_fragment to SettingsPermissionsFragmentArgs
                    .PermissionsArgsBuilder(intent.deviceArg)
                    .build()
                    .toBundle()
        }

        getNavHostFragment().apply {
            navController.apply {
                // The start destination is overwritten before setGraph. The bundle passed here
                // becomes the start fragment's arguments, so the chosen fragment opens first with
                // its device.
                setGraph(
                    navInflater.inflate(R.navigation.thv3_settings_nav_graph).apply {
                        setStartDestination(startDestinationId)
                    },
                    startDestinationArgs
                )
            }
        }
    }

    private fun getNavHostFragment(): NavHostFragment {
        // The cast fails if the nav_host container does not hold a NavHostFragment.
        return supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    }
}
