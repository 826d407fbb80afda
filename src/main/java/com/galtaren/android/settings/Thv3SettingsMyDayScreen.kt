/*
 * Builds the MyDay settings screen, which has a privacy section and a services section. The
 * services section shows either a switch list or a reorderable list, depending on the view model's
 * settings mode. Thv3SettingsMyDayScreen starts the service load, forwards errors and collects the
 * services and mode flows. It then passes them to Thv3MyDayContent, which owns the info bottom
 * sheet and sends every user action to MyDayScreenActions. Opening an info sheet sets which
 * content to show before the sheet is shown.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import com.galtaren.android.style.extension.debounceClickable
import com.galtaren.android.thv3.myday.Thv3MyDayViewModel
import com.galtaren.data.thv3.model.Thv3MyDayServiceListItemData
import com.galtaren.data.thv3.model.Thv3MyDaySettingsMode
import app.style.card.CardRight
import app.style.card.ComposeTitleSection
import app.style.card.GenericCardItem
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.transparentToolbarWithTitle
import app.style.card.MyDayServiceCard
import app.style.card.toCardIcon
import logging.AppLogger
import app.swipe.Colors
import app.swipe.GradientStyles
import app.swipe.Spacing
import app.swipe.SwipeDirection
import app.swipe.AppFonts
import app.swipe.resolve
import kotlinx.coroutines.launch

/**
 * Draws one switch card per item, in list order. The card's checked state is read from the
 * incoming item, so a toggle shows only once the caller supplies an updated list;
 * onItemServiceChanged receives the item and its new checked value.
 */
@Composable
private fun ActivationModeSection(list: List<Thv3MyDayServiceListItemData>, onItemServiceChanged: (data: Thv3MyDayServiceListItemData, checked: Boolean) -> Unit){
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        list.forEach { serializable ->
            val iconModel = serializable.service.toCardIcon()
            GenericCardItem(
                modifier = Modifier.padding(top = 8.dp),
                title = iconModel.resolve(LocalContext.current),
                isChecked = serializable.isChecked,
                cardRight = CardRight.Switch,
                onClick = { isChecked ->
                    onItemServiceChanged(serializable, isChecked)
                },
            )
        }
    }
}

/**
 * Picks the title and subtitle by the subtype of info. A null info, or any other subtype, falls to
 * the empty else branch and draws nothing, so the sheet stays blank until openSheetInfo has set a
 * value.
 */
@Composable
private fun BottomSheetInfo(
    info: MyDayInformation?,
    onClose: () -> Unit
) {
    when (info) {

        is MyDayInformation.MyDayPrivacyInformation ->
            GenericModalBottomSheetContentWithComposable(
                title = stringResource(id = R.string.Watch_MyDay_privacy_title),
                subtitle = stringResource(id = R.string.Watch_MyDay_privacy_subtitle),
                onClose = onClose,
                backgroundColor = Colors.secondary,
                content = {
                }
            )

        is MyDayInformation.MyDayFeatureInformation ->
            GenericModalBottomSheetContentWithComposable(
                title = stringResource(id = R.string.Watch_MyDay_services_title),
                subtitle = stringResource(id = R.string.Watch_MyDay_services_subtitle),
                onClose = onClose,
                content = {
                },
                backgroundColor = Colors.secondary
            )

        else -> {

        }
    }
}

/**
 * Keeps a local mutable copy of the services so rows can be moved in place, plus a per-item swipe
 * direction map keyed by the item values themselves. Each move is reported upward through
 * onOrderChanged.
 */
@Composable
private fun ReorderingModeSection(allMyDayServicesInput: List<Thv3MyDayServiceListItemData>, onOrderChanged: (List<Thv3MyDayServiceListItemData>) -> Unit) {
    // remember compares keys with equals, so the copy is rebuilt only when the incoming list
    // differs in content, not merely when a new but equal list instance arrives.
    val allMyDayServices = remember(allMyDayServicesInput) { allMyDayServicesInput.toMutableList() }
    // The map has no remember key, so it is filled only once, with NONE for every item. Items that
    // appear later get an entry only after a move, and until then the list falls back to NONE for
    // them.
    val slideStates = remember {
        mutableStateMapOf<Thv3MyDayServiceListItemData, SwipeDirection>().apply {
            putAll(allMyDayServices.associateWith {
                SwipeDirection.NONE
            })
        }
    }

    val updateSlideState: (Thv3MyDayServiceListItemData, SwipeDirection) -> Unit = {
            myDayService, slideState -> slideStates[myDayService] = slideState
    }

    // Example: with [A, B, C], from = 0 and to = 2, removeAt(0) leaves [B, C] and add(2, A) gives
    // [B, C, A]. Every item's swipe direction is then reset to NONE, so no row stays slid after
    // the move.
    val updateItemPosition: (from: Int, to: Int) -> Unit = { from, to ->
        val item = allMyDayServices.removeAt(from) // Removes the item and shifts other items up
        allMyDayServices.add(to, item) // Adds the removed item at the 'to' position

        slideStates.putAll(allMyDayServices.associateWith {
            SwipeDirection.NONE
        })

        AppLogger.log("onOrderChanged ${allMyDayServices.toString()}")
        onOrderChanged(allMyDayServices)
    }

    ReorderingMyDayServicesList(
        allMyDayServices = allMyDayServices,
        slideStates = slideStates,
        updateSlideState = updateSlideState,
        updateItemPosition = updateItemPosition
    )
}

/**
 * Lays out the services lazily by index. getOrNull skips an index that is past the end of the list
 * instead of throwing.
 */
@Composable
fun ReorderingMyDayServicesList(
    allMyDayServices: List<Thv3MyDayServiceListItemData>,
    slideStates: Map<Thv3MyDayServiceListItemData, SwipeDirection>,
    updateSlideState: (Thv3MyDayServiceListItemData, SwipeDirection) -> Unit,
    updateItemPosition: (from: Int, to: Int) -> Unit
) {
    LazyColumn {
        items(
            count = allMyDayServices.size,
        ) { index ->
            val myDayService = allMyDayServices.getOrNull(index)
            myDayService?.let {
                // Keying on the item ties each card's composition to that service rather than to
                // its row index, so a moved card keeps its own state.
                key(myDayService) {
                    MyDayServiceCard(
                        myDayService = myDayService,
                        slideState = slideStates[myDayService] ?: SwipeDirection.NONE,
                        allMyDayServices = allMyDayServices,
                        updateSlideState = updateSlideState,
                        updateItemPosition = updateItemPosition
                    )
                }
            }
        }
    }
}

/**
 * Header row on top, body below. The title has weight 2 and the button weight 1, so the title
 * takes two thirds of the row's width. The body depends on the mode.
 */
@Composable
fun SectionMyDayFeature(currentServices: List<Thv3MyDayServiceListItemData>, mode: Thv3MyDaySettingsMode, onModeChanged: () -> Unit, onOrderChanged: (List<Thv3MyDayServiceListItemData>) -> Unit, onItemServiceChanged: (data: Thv3MyDayServiceListItemData, checked: Boolean) -> Unit, openSheetInfo: (MyDayInformation) -> Unit){
    //region Section header
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 32.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        //Title
        ComposeTitleSection(
            modifier = Modifier.weight(2f),
            titleSection = stringResource(id = R.string.Watch_MyDay_services_title),
            showIcon = true,
            iconId = R.drawable.ic_informations,
            onClick = { openSheetInfo(MyDayInformation.MyDayFeatureInformation) },
        )
        //Reorder button
        val reorderButtonText = when (mode) {
            // This when is an expression, so it must cover every mode. ACTIVATION shows the
            // Watch_MyDay_services_save text and REORDERING shows the Watch_MyDay_services_edit
            // text.
            Thv3MyDaySettingsMode.ACTIVATION -> stringResource(id = R.string.Watch_MyDay_services_save)
            Thv3MyDaySettingsMode.REORDERING -> stringResource(id = R.string.Watch_MyDay_services_edit)
        }
        // The button colour is collected from a shared GradientStyles state flow, so the text
        // recolours whenever that state emits.
        val reorderButtonColor by GradientStyles.getColorState().collectAsState()
        Text(
            modifier = Modifier
                .weight(1f)
                .debounceClickable {
                    // The same callback runs in both modes. debounceClickable guards against rapid
                    // repeated taps.
                    onModeChanged()
                },
            text = reorderButtonText,
            textAlign = TextAlign.End,
            style = AppFonts.Button.buttonStyle.copy(
                color = reorderButtonColor
            ),
        )
    }

    // ACTIVATION gets the switch list and REORDERING gets the draggable list. Each receives only
    // the callback that matches its mode.
    when (mode) {
        Thv3MyDaySettingsMode.ACTIVATION -> {
            ActivationModeSection(
                currentServices,
                onItemServiceChanged
            )
        }

        Thv3MyDaySettingsMode.REORDERING -> ReorderingModeSection(
            currentServices,
            onOrderChanged
        )
    }
}

/**
 * The title's info icon opens the privacy sheet. The card below hands its tap to
 * onPermissionClicked.
 */
@Composable
fun SectionMyDaySettingsPrivacy(onPermissionClicked: () -> Unit, openSheetInfo: (MyDayInformation) -> Unit){
    ComposeTitleSection(
        titleSection = stringResource(id = R.string.Watch_MyDay_privacy_title),
        showIcon = true,
        iconId = R.drawable.ic_informations,
        onClick = {
            openSheetInfo(MyDayInformation.MyDayPrivacyInformation)
        },
    )

    // MyDay Settings and Permissions
    GenericCardItem(
        modifier = Modifier.padding(top = 24.dp),
        title = stringResource(id = R.string.Watch_MyDay_privacy_permissions),
        cardRight = CardRight.RightValue(null, true),
        onClick = { onPermissionClicked() },
    )
}

/**
 * Holds the bottom sheet state and which info the sheet shows. The modal sheet wraps the whole
 * scaffold, so it overlays the toolbar as well as both sections, and both sections share the same
 * openSheetInfo.
 */
@Composable
private fun Thv3MyDayContent(
    services: List<Thv3MyDayServiceListItemData>,
    mode: Thv3MyDaySettingsMode,
    settingsMyDayScreenActions: MyDayScreenActions,
    ) {

    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    var sheetInfo by remember { mutableStateOf<MyDayInformation?>(null) }

    val openSheetInfo: (MyDayInformation) -> Unit = { screen ->
        scope.launch {
            // sheetInfo is set before show() so the sheet already has its content while it
            // animates in.
            sheetInfo = screen
            sheetState.show()
        }
    }

    val closeSheetInfo: () -> Unit = {
        scope.launch {
            // Hiding does not clear sheetInfo, so the last content stays visible during the hide
            // animation and is replaced on the next open.
            sheetState.hide()
        }
    }

    // The sheet background is transparent, and BottomSheetInfo paints its own Colors.secondary
    // background instead.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            BottomSheetInfo(
                info = sheetInfo,
                onClose = closeSheetInfo
            )
        },
        sheetBackgroundColor = Color.Transparent
    ) {

        Scaffold(
            topBar = {
                transparentToolbarWithTitle(
                    title = stringResource(R.string.Watch_Detail_settings_myDay),
                    navigationClick = {
                        settingsMyDayScreenActions.onBack()
                    }
                )
            }
        ) { scaffoldContentPadding ->
            Box(
                modifier = Modifier
                    .background(Colors.inverseSurface)
                    .fillMaxSize()
                    .padding(scaffoldContentPadding)
                    .padding(top = Spacing.spacing),
                contentAlignment = Alignment.TopStart,
            ) {

                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                ) {

                    SectionMyDaySettingsPrivacy(
                        onPermissionClicked = {
                            settingsMyDayScreenActions.onPermissionClicked()
                        },
                        openSheetInfo
                    )

                    // The header button's tap calls onSaveClicked in either mode. Order changes
                    // and switch toggles go to their own actions.
                    SectionMyDayFeature(
                        currentServices = services,
                        mode = mode,
                        onModeChanged = {
                            settingsMyDayScreenActions.onSaveClicked()
                        },
                        onOrderChanged = {
                            settingsMyDayScreenActions.onOrderChanged(it)
                        },
                        onItemServiceChanged = { data, checked ->
                            settingsMyDayScreenActions.onServiceToggled(data, checked)
                        },
                        openSheetInfo
                    )

                }
            }

        }
    }
}

/**
 * Entry point. The view model defaults to the Hilt-provided instance, and all navigation, error
 * handling and edits are delegated to settingsMyDayScreenActions.
 */
@Composable
fun Thv3SettingsMyDayScreen(
    model: Thv3MyDayViewModel = hiltViewModel(),
    settingsMyDayScreenActions: MyDayScreenActions,
    ) {

    // The constant key makes the load run once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(true){
        model.getMyDayServices()
    }

    // This call runs in an effect keyed on the error, so onError fires once for each new error value.
    val error = model.errors.observeAsState().value
    // Before any error is posted the observed value is null, and the let skips the callback.
    LaunchedEffect(error) {
        error?.let { settingsMyDayScreenActions.onError(it) }
    }

    // Both values come from collectAsState, so the screen recomposes whenever the view model emits
    // a new service list or mode.
    val services by model.services.collectAsState()
    val mode by model.settingsMode.collectAsState()

    // toList hands the content a plain List of the current services. Because the reorder section's
    // remembered copy is keyed by equality, an unchanged list does not reset a reorder that is in
    // progress.
    Thv3MyDayContent(services.toList(), mode, settingsMyDayScreenActions)
    }
