/*
 * Renders the user profile screen from a Hilt-provided view model. On entering composition it asks
 * the model for the profile and the customer service phone, collects the model's UI state and
 * logout-success flows, and navigates back once logout succeeds. UserProfileContent then shows one
 * of three things: a loader, the signed-in layout or the signed-out layout. It wraps them in a
 * modal bottom sheet whose visibility and contents follow the sheet state held in the UI state.
 * Every user interaction is passed out through UserProfileActions; the only local state is the
 * sheet state, a coroutine scope and the scroll state.
 */
package com.galtaren.android.user

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import com.galtaren.android.style.extension.debounceClickable
import app.style.card.ComposeGenericCardItem
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.loaderLv
import app.style.card.outlineButton
import app.style.card.CardRightContent
import kotlinx.coroutines.launch
import logging.AppLogger
import app.swipe.AppFonts
import app.swipe.Colors

/**
 * UserProfileScreen
 */
@Composable
internal fun UserProfileScreen(
    userProfileScreenActions: UserProfileActions,
    model: UserProfileViewModel2 = hiltViewModel()
) {
    // The key is the constant true, so both loads run once when this composable enters composition
    // rather than on each recomposition. They run again only if the composable leaves composition
    // and comes back.
    LaunchedEffect(true) {
        model.getUserProfile()
        model.getCustomerServicePhone()
    }

    // Reading .value during composition subscribes this function to uiState, so each new emission
    // recomposes it with the fresh snapshot passed down to UserProfileContent.
    val state = model.uiState.collectAsState().value
    val showSheet = model.canUserLogOutFlow.collectAsState().value
    // This is kept as a State object rather than unwrapped so the effect below can use its value
    // as a key.
    val isLoggedOut = model.userProfileLogOutSuccessFlow.collectAsState()

    // The effect restarts each time the logout flag changes, but only a true value triggers back
    // navigation; a false emission does nothing. If the flag is already true on first composition,
    // the screen leaves at once.
    LaunchedEffect(isLoggedOut.value) {
        if (isLoggedOut.value)
            userProfileScreenActions.onBackClick()
    }
    UserProfileContent(
        state = state,
        showSheet = showSheet,
        actions = userProfileScreenActions
    )
}


/**
 * Hosts the scaffold inside a ModalBottomSheetLayout. Whether the sheet is shown follows
 * state.userProfileBottomSheetState. What the sheet contains comes from that same state combined
 * with the canUserDeleteProfile and canUserLogOut flags.
 */
@Composable
private fun UserProfileContent(
    state: UserProfileViewModel2.UserProfileState,
    showSheet: Boolean,
    actions: UserProfileActions
) {
    // The sheet starts Hidden, so nothing appears before a sheet state arrives. skipHalfExpanded =
    // true makes show() go straight to the expanded position instead of stopping halfway.
    val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // This scope belongs to the composition and is used by the dismiss callbacks. hide() is a
    // suspend function and cannot be called directly from a click lambda.
    val scope = rememberCoroutineScope()
    // The effect is keyed on the sheet state value, so it reruns when that value changes, for
    // example from a Delete state to its Loading subtype. Every value other than Hide calls
    // show(), so the sheet stays open while a delete or logout request is loading.
    LaunchedEffect(state.userProfileBottomSheetState) {
        AppLogger.d("LaunchedEffect userProfileBottomSheetState ${state.userProfileBottomSheetState}")
        if (state.userProfileBottomSheetState is UserProfileViewModel2.UserProfileBottomSheetState.Hide)
            modalBottomSheetState.hide()
        else
            modalBottomSheetState.show()

    }


    ModalBottomSheetLayout(
        sheetContent = {
            // Minimum height keeps the sheet measurable when no content is shown
            Box(Modifier.defaultMinSize(minHeight = 1.dp)) {
                // Binding the state to bssState lets the nested branches check for the Loading
                // subtype without reading the state again.
                when (val bssState = state.userProfileBottomSheetState) {
                    UserProfileViewModel2.UserProfileBottomSheetState.Hide -> {
                        //NO OP
                    }
                    is UserProfileViewModel2.UserProfileBottomSheetState.DeleteBottomSheetState -> {
                        // When deletion is allowed, the sheet offers a confirm button. Otherwise
                        // it shows only a title, a warning and a close action.
                        if (state.canUserDeleteProfile) {
                            // isLoading is true only while the sheet state is the Delete Loading
                            // subtype; that disables the button and shows the loader. onDismiss
                            // hides the sheet locally but leaves userProfileBottomSheetState
                            // unchanged, so the effect above does not reopen the sheet until that
                            // state changes again.
                            BottomSheetContent(
                                title = stringResource(id = R.string.account_delete_privacyp_title),
                                subtitle = stringResource(id = R.string.mylv_deletion_disclaimer),
                                isLoading = bssState is UserProfileViewModel2.UserProfileBottomSheetState.DeleteBottomSheetState.Loading,
                                onButtonClick = { actions.onDeleteConfirmed() },
                                buttonText = stringResource(id = R.string.mylv_delete_account_button),
                                onDismiss = { scope.launch { modalBottomSheetState.hide() } }
                            )
                        } else {
                            // The title and subtitle strings differ from the confirm variant, and
                            // no action callback is passed here, so nothing is sent to the model
                            // from this sheet.
                            BottomSheetContentWithoutButton(
                                title = stringResource(id = R.string.mylv_delete_account_title),
                                subtitle = stringResource(id = R.string.mylv_delete_account_warning),
                                onDismiss = { scope.launch { modalBottomSheetState.hide() } },
                            )
                        }
                    }
                    is UserProfileViewModel2.UserProfileBottomSheetState.LogOutBottomSheetState -> {
                        // Mirrors the delete branch. canUserLogOut chooses between a confirm
                        // sheet, which calls onLogOutConfirmed and is disabled during the LogOut
                        // Loading subtype, and an explanation-only sheet.
                        if (state.canUserLogOut) {
                            BottomSheetContent(
                                title = stringResource(id = R.string.watch_profile_myprofile_logout_title),
                                subtitle = stringResource(id = R.string.watch_profile_myprofile_logout_warning),
                                isLoading = bssState is UserProfileViewModel2.UserProfileBottomSheetState.LogOutBottomSheetState.Loading,
                                onButtonClick = { actions.onLogOutConfirmed() },
                                buttonText = stringResource(id = R.string.watch_profile_myprofile_logout_button),
                                onDismiss = { scope.launch { modalBottomSheetState.hide() } }
                            )
                        } else {
                            BottomSheetContentWithoutButton(
                                title = stringResource(id = R.string.watch_profile_myprofile_logout_title),
                                subtitle = stringResource(id = R.string.watch_profile_myprofile_logout_message),
                                onDismiss = { scope.launch { modalBottomSheetState.hide() } },
                            )
                        }
                    }
                    else -> {
                        //NO OP
                    }
                }
            }
        },
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = Color.Transparent
    ) {
        // The top bar has an empty title and a back arrow wired to the same onBackClick that the
        // logout-success effect uses.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = { actions.onBackClick() }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                )
            },
            content = { paddingValues ->
                Column(Modifier.fillMaxWidth()) {
                    // While the profile is loading, the loader replaces the whole body.
                    // isUserLoggedIn is checked only after loading ends, so a stale login flag is
                    // never shown during a reload.
                    if (state.userProfileIsLoading) {
                        loaderLv()
                    } else {
                        if (state.isUserLoggedIn) {
                            UserConnected(state = state, paddingValues = paddingValues, actions = actions)
                        } else {
                            UserNotConnected(state = state, paddingValues = paddingValues, actions = actions)
                        }
                    }
                }
            }
        )
    }
}

/**
 * Wraps the generic sheet content with an empty content slot, so only the title, the subtitle and
 * the close action appear. It is used when the requested action is not allowed.
 */
@Composable
private fun BottomSheetContentWithoutButton(
    title: String,
    subtitle: String,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier.fillMaxWidth(),
    onDismiss: () -> Unit
) {
    GenericModalBottomSheetContentWithComposable(
        title = title,
        subtitle = subtitle,
        onClose = onDismiss,
        content = {},
        modifier = modifier
    )
}

/** The signed-in content, for UserProfileErrorContent. */
@Composable
internal fun showUserConnected(paddingValues: PaddingValues, state: UserProfileViewModel2.UserProfileState, actions: UserProfileActions) =
    UserConnected(state, paddingValues, actions)

/** The signed-out content, for UserProfileErrorContent. */
@Composable
internal fun showUserNotConnected(paddingValues: PaddingValues, state: UserProfileViewModel2.UserProfileState, actions: UserProfileActions) =
    UserNotConnected(state, paddingValues, actions)

/**
 * User connected
 */
@Composable
private fun UserConnected(
    state : UserProfileViewModel2.UserProfileState,
    paddingValues: PaddingValues,
    actions : UserProfileActions,
) {
    // Nothing renders unless the entity state is Success; any other entity state leaves the
    // content area blank. The smart cast lets the body read userProfileEntity without an explicit
    // cast.
    if(state.userProfileEntityState is UserProfileViewModel2.UserProfileEntityState.Success){
        // The modifier paints inverseSurface behind a secondary-coloured Surface that has 48dp top
        // corners. The inverseSurface colour therefore shows through at the rounded corners.
        Surface(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(Colors.inverseSurface),
            shape = RoundedCornerShape(topStart = 48.dp, topEnd = 48.dp),
            color = Colors.secondary,
            elevation = 0.dp
        ) {
            // The outer column scrolls the whole signed-in page. The first inner column pads the
            // detail text by 32dp, and the second pads the action cards by 16dp.
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
            ){
                Column(
                    Modifier
                        .padding(horizontal = 32.dp)
                        .fillMaxSize()
                ) {
                    // userProfileEntity may be null. Each field below falls back to an empty
                    // string, so the labels still render with blank values instead of failing.
                    val userProfile = state.userProfileEntityState.userProfileEntity
                    Text(
                        text = stringResource(id = R.string.my_profile_personal_details_label),
                        modifier = Modifier
                            .padding(top = 50.dp, bottom = 32.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = AppFonts.Title.style
                    )

                    Text(
                        text = stringResource(id = R.string.mylv_first_name).uppercase(),
                        color = Colors.onSurfaceVariant,
                        style = AppFonts.Caption.style
                    )
                    Text(
                        text = userProfile?.firstName ?: "",
                        style = AppFonts.Body.style
                    )
                    // This Spacer acts as a 0.3dp divider line under each field. The same block
                    // repeats after the last name and the email.
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(0.3.dp)
                            .background(Colors.onSurfaceVariant)
                            .padding(top = 4.dp)
                    )

                    Text(
                        text = stringResource(id = R.string.mylv_last_name).uppercase(),
                        modifier = Modifier.padding(top = 12.dp),
                        color = Colors.onSurfaceVariant,
                        style = AppFonts.Caption.style
                    )
                    Text(
                        text = userProfile?.lastName ?: "",
                        style = AppFonts.Body.style
                    )
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(0.3.dp)
                            .background(Colors.onSurfaceVariant)
                            .padding(top = 4.dp)
                    )

                    Text(
                        text = stringResource(id = R.string.my_profile_login_details_label),
                        modifier = Modifier
                            .padding(top = 58.dp, bottom = 28.dp)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = AppFonts.Title.style
                    )
                    // The mail icon and the email address share one vertically centred row, and
                    // the text is inset 20dp from the icon.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painterResource(id = R.drawable.ic_mail),
                            contentDescription = ""
                        )
                        Text(
                            text = userProfile?.email ?: "",
                            modifier = Modifier.padding(start = 20.dp),
                            style = AppFonts.Body.style
                        )
                    }
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(0.3.dp)
                            .background(Colors.onSurfaceVariant)
                            .padding(top = 4.dp)
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 78.dp)
                        .fillMaxSize()
                ) {
                    // Only this card shows an arrow (hasArrow = true). The logout and delete cards
                    // below show none and instead open a confirmation sheet through their
                    // callbacks.
                    ComposeGenericCardItem(
                        modifier = Modifier.padding(top = 40.dp, bottom = 6.dp),
                        icon = R.drawable.ic_my_devices,
                        title = stringResource(id = R.string.my_devices),
                        rightContent = CardRightContent.RightValue(hasArrow = true),
                        onClick = { actions.onMyDevicesClick() },
                        backgroundColor = Colors.inverseSurface
                    )
                    // While a logout request is loading, the card is disabled so it cannot be
                    // tapped again. The delete card below follows the same rule with
                    // userProfileDeleteIsLoading.
                    ComposeGenericCardItem(
                        modifier = Modifier.padding(bottom = 6.dp),
                        icon = R.drawable.ic_my_lv_account_logout,
                        title = stringResource(id = R.string.mylv_log_out_button),
                        rightContent = CardRightContent.RightValue(hasArrow = false),
                        onClick = { actions.onLogOutClick() },
                        enabled = !state.userProfileLogOutIsLoading,
                        backgroundColor = Colors.inverseSurface
                    )
                    ComposeGenericCardItem(modifier = Modifier.padding(bottom = 6.dp),
                        icon = R.drawable.ic_delete,
                        title = stringResource(id = R.string.mylv_delete_account_button),
                        rightContent = CardRightContent.RightValue(hasArrow = false),
                        onClick = { actions.onDeleteAccountClick() },
                        enabled = !state.userProfileDeleteIsLoading,
                        backgroundColor = Colors.inverseSurface
                    )
                    // The link is made clickable through debounceClickable(400) rather than a
                    // plain clickable. Every text link in this file is wrapped the same way.
                    Text(
                        text = stringResource(id = R.string.legal_contact_cta),
                        modifier = Modifier
                            .padding(top = 23.dp)
                            .fillMaxWidth()
                            .debounceClickable(400) { actions.onContactSupportClick() },
                        color = Colors.onSurfaceInverse,
                        textAlign = TextAlign.Center,
                        style = AppFonts.Link.style
                    )
                }
            }
        }
    }
}

/**
 * User not connected
 */
@Composable
private fun UserNotConnected(
    state : UserProfileViewModel2.UserProfileState,
    paddingValues: PaddingValues,
    actions: UserProfileActions,
) {
    // SpaceBetween pushes the sign-in card to the top of the padded area and the customer service
    // line to the bottom.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .background(Colors.inverseSurface)
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card has 32dp corners on a surface colour over the inverseSurface column background,
        // with 16dp padding on every side.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(32.dp),
            color = Colors.surface,
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier.padding(top = 40.dp, bottom = 23.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.salesforce_sign_in_subtitle),
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    textAlign = TextAlign.Center,
                    style = AppFonts.Headline.style
                )
                Text(
                    text = stringResource(id = R.string.Authentication_login_description),
                    modifier = Modifier.padding(start = 64.dp, top = 24.dp, end = 64.dp),
                    textAlign = TextAlign.Center,
                    style = AppFonts.Title.style
                )
                // Sign-in is the only real button here. Sign-up and contact support are text links
                // below it.
                outlineButton(
                    text = stringResource(id = R.string.Authentication_login_signIn),
                    onClick = { actions.onSignInClick() },
                    modifier = Modifier.padding(start = 32.dp, top = 50.dp, end = 32.dp)
                )
                Text(
                    text = stringResource(id = R.string.Authentication_login_signUp),
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .fillMaxWidth()
                        .debounceClickable(400) { actions.onSignUpClick() },
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center,
                    style = AppFonts.Link.style
                )
                // This contact link uses the Title style, while the signed-in layout uses the Link
                // style for the same text and callback.
                Text(
                    text = stringResource(id = R.string.legal_contact_cta),
                    modifier = Modifier
                        .padding(top = 42.dp)
                        .fillMaxWidth()
                        .debounceClickable(400) { actions.onContactSupportClick() },
                    color = Colors.onSurfaceInverse,
                    textAlign = TextAlign.Center,
                    style = AppFonts.Title.style
                )
            }
        }
        // customerServicePhoneNumberEvent may be null. It is replaced by an empty string both in
        // the formatted label and in the number passed to onCallCustomerService, so before the
        // phone load finishes the label shows an empty number and a tap sends an empty string.
        Text(
            text = stringResource(id = R.string.client_services_format, state.customerServicePhoneNumberEvent ?: ""),
            modifier = Modifier
                .padding(bottom = 45.dp)
                .debounceClickable(400) { actions.onCallCustomerService(state.customerServicePhoneNumberEvent ?: "") },
            color = Colors.tertiary,
            style = AppFonts.Caption.style
        )
    }
}


/**
 * Show Delete or Logout Bottom sheet
 */
@Composable
private fun BottomSheetContent(
    title: String,
    subtitle: String,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier.fillMaxWidth(),
    buttonText: String,
    isLoading: Boolean,
    onButtonClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Fills the generic sheet content slot with a confirm button. Both the delete and logout
    // confirmation sheets use this helper.
    GenericModalBottomSheetContentWithComposable(
        title = title,
        subtitle = subtitle,
        onClose = onDismiss,
        content = {
            Box(
                contentAlignment = Alignment.Center
            ) {
                // Padding comes after fillMaxWidth and height, so the button spans the full width
                // but is drawn inset by 40dp on each side within its 56dp height. It is disabled
                // while isLoading is true.
                outlineButton(
                    text = buttonText,
                    onClick = onButtonClick,
                    enabled = !isLoading,
                    style = AppFonts.Button.buttonStyle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .padding(horizontal = 40.dp)
                )
                // The Box centres its children, so the loader is drawn on top of the disabled
                // button instead of replacing it.
                if (isLoading) {
                    loaderLv()
                }
            }
        },
        modifier = modifier
    )
}

private val NoOpScreenActions = object : UserProfileActions {
    override fun onSignInClick() {
        //NO OP
    }

    override fun onSignUpClick() {
        //NO OP
    }

    override fun onLogOutClick() {
        //NO OP
    }

    override fun onDeleteAccountClick() {
        //NO OP
    }

    override fun onContactSupportClick() {
        //NO OP
    }

    override fun onBackClick() {
        //NO OP
    }

    override fun onCallCustomerService(number: String) {
        //NO OP
    }

    override fun onMyDevicesClick() {
        //NO OP
    }

    override fun onDeleteConfirmed() {
        //NO OP

    }

    override fun onLogOutConfirmed() {
        //NO OP

    }

}
