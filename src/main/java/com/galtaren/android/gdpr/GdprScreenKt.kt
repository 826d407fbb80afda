/*
 * Shows a GDPR consent screen in which each consent item is a card with a switch, and a bottom
 * sheet explains one selected item. GdprScreen passes the incoming preferences to the view model
 * and collects its item list, info item and save-completed flag as Compose state. It renders them
 * through GdprContent, whose callback object sends taps and toggles back to the view model.
 * Closing the sheet calls savePreferences. When saveCompleted becomes true, the current items are
 * turned into a key-to-checked map and passed to onGdprPreferencesSaved.
 */
package com.galtaren.android.gdpr

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import gdpr.GdprCallback
import gdpr.GdprInfoBottomSheet
import gdpr.GdprItem
import gdpr.GdprScreenActions
import kotlinx.coroutines.launch
import logging.AppLogger
import app.swipe.Colors as AppColors
import app.swipe.AppFonts

/**
 * Stateless layout: a modal bottom sheet wraps a scaffold that holds the item list, and every user
 * action leaves through callback or the two lambdas.
 */
@Composable
private fun GdprContent(
    items: List<GdprItem>,
    info: GdprInfoBottomSheet?,
    callback: GdprCallback,
    onSeePrivacyPolicyClick: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // The sheet's show and hide are suspend calls, so they need a scope that lives as long as this
    // composition.
    val scope = rememberCoroutineScope()
    // With skipHalfExpanded set to true, show() goes straight to fully expanded.
    val modalBottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    // Keyed on info, so this reruns only when the selected info changes. A null value leaves the
    // sheet as it is, so hiding happens only through onDismiss.
    LaunchedEffect(info) {
        if (info != null) {
            scope.launch {
                modalBottomSheetState.show()
            }
        }
    }

    // The sheet content stays composed while hidden, so a null info shows empty strings instead of
    // failing.
    ModalBottomSheetLayout(
        sheetContent = {
            InformationBottomSheet(
                title = info?.title ?: "",
                subTitle = info?.subTitle ?: "",
                onDismiss = {
                    scope.launch {
                        // hide() runs in the background and callback.onDismiss() does not wait for
                        // the animation, so saving starts while the sheet is still closing.
                        modalBottomSheetState.hide()
                    }
                    callback.onDismiss()
                }
            )
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
        sheetBackgroundColor = AppColors.surface,
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onBackPressed) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(paddingValues)
            ) {
                // The index comes from indexOf, which compares by equality, so two equal items
                // would both report the first one's position.
                items.forEach {
                    GdprItem(
                        title = it.title,
                        isChecked = it.isChecked,
                        onClick = {
                            callback.onItemClicked(items.indexOf(it))
                        },
                        onToggle = {
                            callback.onItemToggled(items.indexOf(it))
                        }
                    )
                }
                // The privacy policy link comes after the last item, inside the same padded
                // column.
                TextButton(onClick = onSeePrivacyPolicyClick) {
                    Text(text = stringResource(id = R.string.privacy_policy))
                }
            }
        }
    }
}

/**
 * One consent row: tapping the title and changing the switch trigger separate callbacks.
 */
@Composable
private fun GdprItem(
    title: String,
    isChecked: Boolean,
    onClick: () -> Unit,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(28.dp),
        backgroundColor = AppColors.surface,
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Each child is linked to both parent top and bottom, which centres it vertically. The
            // title is pinned to the start and the switch to the end.
            val (titleRef, switchRef) = createRefs()
            Text(
                text = title,
                modifier = Modifier
                    .constrainAs(titleRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .clickable(onClick = onClick)
            )
            // The new checked value is ignored and only a toggle is reported. The switch shows the
            // new state only after the view model sends back an updated isChecked.
            Switch(
                checked = isChecked,
                onCheckedChange = { onToggle() },
                modifier = Modifier.constrainAs(switchRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            )
        }
    }
}

/**
 * Public entry point: the caller supplies the saved preferences and receives the edited map once
 * saving has finished.
 */
@Composable
fun GdprScreen(
    viewModel: GdprViewModel = hiltViewModel(),
    currentGdprPreferences: Map<String, Boolean>,
    onGdprPreferencesSaved: (Map<String, Boolean>) -> Unit,
    gdprScreenActions: GdprScreenActions
) {
    // Runs again whenever the map is replaced with an unequal one, so outside changes reset the
    // items.
    LaunchedEffect(currentGdprPreferences) { viewModel.applyPreferences(currentGdprPreferences) }
    val items by viewModel.itemsState.collectAsState()
    val info by viewModel.infoState.collectAsState()
    val showcontent by viewModel.saveCompleted.collectAsState()
    // Only a change to true emits. For example, items with keys "ads" (checked) and "stats"
    // (unchecked) produce {"ads"=true, "stats"=false}. If a key appears twice, the later item
    // wins.
    LaunchedEffect(showcontent) {
        if (showcontent) {
            val gdprData =
                items.associate { it.gdprKey to it.isChecked }
            onGdprPreferencesSaved(gdprData)
        }
    }
    // This runs on every recomposition, so it logs each time the items or info state change.
    AppLogger.log("${Pair("gdprItems", items)}\n${Pair("currentSelectedGdprItem", info)}")
    GdprContent(
        items = items,
        info = info,
        callback = object : GdprCallback {
            override fun onDismiss() {
                viewModel.savePreferences()
            }

            override fun onAccept() {
                viewModel.showInfoForTitle()
            }

            override fun onReject() {
                viewModel.hideInfo()
            }

            // A tap on an item's title opens the info sheet for that index.
            override fun onItemClicked(id: Int) {
                viewModel.showInfoForIndex(id)
            }

            // The switch's change event toggles that item's checked state.
            override fun onItemToggled(id: Int) {
                viewModel.toggleItem(id)
            }
        },
        onSeePrivacyPolicyClick = {
            gdprScreenActions.onSeePrivacyPolicyClicked()
        },
        onBackPressed = {
            gdprScreenActions.onBackPressed()
        }
    )
}

/**
 * Sheet body: a close button in the top-end corner, with the title and then the subtitle centred
 * below it.
 */
@Composable
private fun InformationBottomSheet(title: String, subTitle: String, onDismiss: () -> Unit) {
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        val (closeRef, titleRef, subTitleRef) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.btn_close),
            contentDescription = stringResource(id = R.string.close_cta),
            modifier = Modifier
                .constrainAs(closeRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
                // Clicks closer than 400 ms to the previous one are ignored.
                .composed {
                    // Remembered for each composed modifier and starting at 0, so the first click
                    // always goes through. For example, clicks at 1000, 1300 and 1450 ms call
                    // onDismiss at 1000 and 1450. The click at 1300 does not move lastClickTime
                    // forward.
                    var lastClickTime by remember { mutableStateOf(0L) }
                    clickable(enabled = true) {
                        val now = System.currentTimeMillis()
                        if (now - lastClickTime >= 400L) {
                            lastClickTime = now
                            onDismiss()
                        }
                    }
                }
        )
        Text(
            text = title,
            modifier = Modifier.constrainAs(titleRef) {
                // Linking both start and end to the parent centres the title horizontally below
                // the close button.
                top.linkTo(closeRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            textAlign = TextAlign.Center,
            style = AppFonts.Headline.style
        )
        Text(
            text = subTitle,
            modifier = Modifier.constrainAs(subTitleRef) {
                // Placed under the title and centred in the same way, and drawn in the
                // surface-variant colour.
                top.linkTo(titleRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            textAlign = TextAlign.Center,
            style = AppFonts.Body.medium.copy(color = AppColors.onSurfaceVariant)
        )
    }
}
