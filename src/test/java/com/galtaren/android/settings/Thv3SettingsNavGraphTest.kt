package com.galtaren.android.settings

import android.content.Context
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.test.core.app.ApplicationProvider
import com.galtaren.android.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The graphs live in res/xml under R.navigation names: both must inflate, with every destination
 * that Thv3SettingsActivity and Thv3DetailsActivity route to.
 */
@RunWith(RobolectricTestRunner::class)
class Thv3SettingsNavGraphTest {

    @Navigator.Name("fragment")
    private class PlainNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private fun inflate(graphId: Int) = NavInflater(
        ApplicationProvider.getApplicationContext<Context>(),
        NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(PlainNavigator())
        }
    ).inflate(graphId)

    @Test
    fun graphsHoldEveryRoutedDestination() {
        val settings = inflate(R.navigation.thv3_settings_nav_graph)
        listOf(
            R.id.thv3_settings_main_fragment, R.id.thv3_settings_notifications_fragment,
            R.id.thv3_settings_myday_fragment, R.id.thv3_settings_quickaccess_fragment,
            R.id.thv3_settings_controls_fragment, R.id.thv3_settings_permissions_fragment
        ).forEach { assertNotNull(settings.findNode(it)?.arguments?.get("device")) }
        assertNotNull(inflate(R.navigation.navigation_thv3_details).findNode(R.id.destination_device_ralrenia))
    }
}
