/*
 * Shows a screen listing Wi-Fi networks that can be shared, with a title, a subtitle and a
 * scrollable list of rows. WifiNetworksScreen builds the layout and passes the list to
 * WifiNetworksList, which draws one WifiListItem row per network. A tapped row reports its Wifi
 * back up through a WifiSharingActions object. The screen supplies that object as an adapter onto
 * CommonWifiSharingActions, so secured networks go to onWifiSelected and open ones go straight to
 * onPasswordEntered. While isLoading is true, a progress overlay is drawn on top of the content.
 */
package com.galtaren.android.wifisharing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galtaren.android.R
import com.galtaren.android.arch.domain.common.model.Wifi
import app.style.card.overlay
import app.style.card.gradientProgressBar
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors

/**
 * One tappable row for a network. It expects wifi.ssid to be non-null, because the !! throws if it
 * is null.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun WifiListItem(wifi: Wifi, onClick: (Wifi) -> Unit, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(28.dp)
    Surface(
            onClick = { onClick(wifi) },
            modifier = modifier,
            shape = shape,
            color = Colors.secondary) {
        ConstraintLayout(
                modifier = Modifier.fillMaxSize(),
        ) {
            // The references chain from right to left: wifiRef is pinned to the parent end,
            // lockRef sits before wifiRef, and ssidRef fills the space up to lockRef.
            val (ssidRef, lockRef, wifiRef) = createRefs()
            Text(
                    modifier = Modifier.constrainAs(ssidRef) {
                        linkTo(parent.top, parent.bottom, 16.dp, 16.dp)
                        // With bias 0 and fillToConstraints, the text starts at the left edge. Its
                        // width is exactly the gap between the parent start plus 16dp and the lock
                        // slot minus 16dp, so it never runs under the icons.
                        linkTo(parent.start, lockRef.start, 16.dp, 16.dp, bias = 0f)
                        width = Dimension.fillToConstraints
                    },
                    text = wifi.ssid!!,
                    style = AppFonts.ssidStyle
            )

            // The 24dp slot is reserved even for open networks, so the SSID width and the Wi-Fi
            // icon position stay the same on every row.
            Box(
                    modifier = Modifier
                            .constrainAs(lockRef) {
                                linkTo(parent.top, parent.bottom, 16.dp, 16.dp)
                                end.linkTo(wifiRef.start, 16.dp)
                                width = Dimension.value(24.dp)
                                height = Dimension.value(24.dp)
                            },
                    contentAlignment = Alignment.Center) {
                // The lock image is drawn only for secured networks, and it carries an
                // accessibility description.
                if (wifi.isSecure) {
                    Image(
                            modifier = Modifier.matchParentSize(),
                            painter = painterResource(id = R.drawable.ic_lock_mdp),
                            contentDescription = stringResource(R.string.wifi_network_secured_accessibility)
                    )
                }
            }

            // The Wi-Fi icon is purely decorative, so its null contentDescription keeps screen
            // readers from announcing it.
            Image(
                    modifier = Modifier.constrainAs(wifiRef) {
                        linkTo(parent.top, parent.bottom, 16.dp, 16.dp)
                        end.linkTo(parent.end, 16.dp)
                        width = Dimension.value(24.dp)
                        height = Dimension.value(24.dp)
                    },
                    painter = painterResource(id = R.drawable.ic_wifi_white_without_circle),
                    contentDescription = null)
        }
    }
}

/**
 * Turns each row tap into one of the two WifiSharingActions calls, depending on whether the
 * network is secured.
 */
@Composable
private fun WifiNetworksList(
        list: List<Wifi>?,
        wifiSharingActions: WifiSharingActions,
        modifier: Modifier = Modifier
) {

    LazyColumn(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A null list gives an empty LazyColumn with no rows rather than an error.
        if (list != null) {
            // No key is given, so each row's identity is its position in the list.
            items(list) { wifi ->
                WifiListItem(
                        wifi,
                        onClick = {
                            if (wifi.isSecure) {
                                // A secured network is not connected here; it is only passed on as
                                // selected, with no password attached.
                                wifiSharingActions.onWifiSelect(wifi)
                            } else {
                                // Open networks connect directly with an empty password
                                wifiSharingActions.onConnect(wifi.ssid!!, "")
                            }
                        },
                        modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Screen entry point. The list and isLoading come from the caller, and every user action goes out
 * through wifiNetworksScreenActions.
 */
@Composable
fun WifiNetworksScreen(list: List<Wifi>?, isLoading: Boolean, wifiNetworksScreenActions: CommonWifiSharingActions) {
    // The toolbar's back navigation is forwarded directly to onBack.
    Scaffold(
            topBar =
                {
                    transparentToolbarWithTitle(
                            title = stringResource(id = R.string.wifi_title),
                            navigationClick = wifiNetworksScreenActions::onBack)
                },
    ) { contentPaddingValues ->
        ConstraintLayout (modifier = Modifier
                .fillMaxSize()
                .background(Colors.inverseSurface)
                .padding(contentPaddingValues)) {
            val (titleRef, subtitleRef, listRef) = createRefs()
            Text(
                    modifier = Modifier
                            .constrainAs(titleRef) {
                                // The title starts 32dp below the top of the content area, which
                                // the Scaffold has already padded.
                                top.linkTo(parent.top, 32.dp)
                                linkTo(parent.start, parent.end, 32.dp, 32.dp)
                                width = Dimension.fillToConstraints
                            },
                    textAlign = TextAlign.Center,
                    text = stringResource(id = R.string.Watch_ManualWifiConf_title),
                    style = AppFonts.titleStyle
            )

            Text(
                    modifier = Modifier
                            .constrainAs(subtitleRef) {
                                // The subtitle is chained 16dp below the title, so its position
                                // follows the title's height.
                                top.linkTo(titleRef.bottom, 16.dp)
                                linkTo(parent.start, parent.end, 16.dp, 16.dp)
                                width = Dimension.fillToConstraints
                            },
                    textAlign = TextAlign.Center,
                    text = stringResource(id = R.string.pairing_share_wifi_subtitle),
                    style = AppFonts.subtitleStyle.copy(color = Colors.surfaceTintAlt)
            )

            WifiNetworksList(
                    list = list,
                    wifiSharingActions = object : WifiSharingActions {
                        override fun onConnect(wifiSsid: String, wifiPassword: String) {
                            // An open network reaches this call with an empty password, passed on
                            // from the row click.
                            wifiNetworksScreenActions.onPasswordEntered(wifiSsid, wifiPassword)
                        }

                        override fun onWifiSelect(wifi: Wifi) {
                            wifiNetworksScreenActions.onWifiSelected(wifi)
                        }
                    },
                    modifier = Modifier
                            .constrainAs(listRef) {
                                // Bias 0 with a fillToConstraints height pins the list's top 32dp
                                // below the subtitle. The list then takes all height down to 32dp
                                // above the bottom and scrolls inside that area.
                                linkTo(subtitleRef.bottom, parent.bottom, 32.dp, 32.dp, bias = 0f)
                                linkTo(parent.start, parent.end, 16.dp, 16.dp)
                                width = Dimension.fillToConstraints
                                height = Dimension.fillToConstraints
                            }
            )

            // The overlay is declared last, so it is drawn above the title and list while loading.
            if (isLoading) {
                overlay(overlayContent = { gradientProgressBar() })
            }
        }
    }

}
