/*
 * Shows a full-screen Compose form for typing a Wi-Fi password and reports the result through
 * WifiPasswordDialogActions: the back arrow and the system back both call onCancel, and the "done"
 * text passes the typed password to onPasswordEntered. The password lives in rememberSaveable
 * state, so it survives activity recreation. Visibility and cursor selection use plain remember,
 * so they are lost when the screen is recreated. On every recomposition the text field is rebuilt
 * from the password and selection states, and its onValueChange writes both states back.
 */
package com.galtaren.android.wifisharing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.style.card.roundedTextField
import app.style.card.transparentToolbarCentered
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R
import com.galtaren.android.style.extension.debounceClickable

/**
 * Registers the back handler before drawing the content, so system back leaves the screen the same
 * way as the toolbar arrow.
 */
@Composable
fun WifiPasswordDialogScreen(wifiPasswordDialogScreenActions: WifiPasswordDialogActions) {
    // BackHandler is enabled by default and stays active while this composable is in composition,
    // so system back never goes past this screen without calling onCancel.
    BackHandler(onBack = wifiPasswordDialogScreenActions::onCancel)
    WifiPasswordDialogContent(wifiPasswordDialogScreenActions)
}

@Composable
private fun WifiPasswordDialogContent(actions: WifiPasswordDialogActions) {
    // Starts empty, so tapping "done" before typing anything passes "" to onPasswordEntered.
    val password = rememberSaveable { mutableStateOf("") }

    Scaffold(
        topBar = {
            transparentToolbarCentered(
                left = {
                    Image(
                        painter = painterResource(R.drawable.ic_back_arrow_2),
                        contentDescription = stringResource(R.string.back_cta),
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(24.dp)
                            .debounceClickable { actions.onCancel() }
                    )
                },
                middle = { },
                right = {
                    Text(
                        text = stringResource(R.string.done_cta),
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .debounceClickable {
                                // The state is read when the click happens, not when the lambda is
                                // built, so the latest typed text is sent.
                                actions.onPasswordEntered(getPassword(password))
                            },
                        textAlign = TextAlign.Center,
                        style = AppFonts.Button.buttonStyle
                    )
                },
                containerColor = Colors.inverseSurface
            )
        }
    ) { contentPaddingValues ->
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.inverseSurface)
                .padding(contentPaddingValues)
        ) {
            // The two references chain the field below the label inside the ConstraintLayout.
            val (enterPasswordRef, passwordFieldRef) = createRefs()

            Text(
                text = stringResource(id = R.string.wifi_password_enter),
                modifier = Modifier.constrainAs(enterPasswordRef) {
                    top.linkTo(parent.top, margin = 32.dp)
                    linkTo(start = parent.start, end = parent.end, startMargin = 16.dp, endMargin = 16.dp)
                },
                textAlign = TextAlign.Center,
                style = AppFonts.Label.style.copy(color = Colors.secondary)
            )

            // Starts false, so the password is masked when the screen first opens and again after
            // recreation.
            val passwordVisible = remember { mutableStateOf(false) }
            // The selection has to be stored because the TextFieldValue is rebuilt on each
            // recomposition. Without it, the selection would fall back to TextRange.Zero and the
            // cursor would jump to the start after every keystroke. For example, typing "ab"
            // stores selection (2,2), which keeps the cursor after "b".
            val userCursorSelection = remember { mutableStateOf(TextRange.Zero) }
            val accessibilityLabel = stringResource(R.string.password_field)
            val textStyle = AppFonts.Body.style

            // Only the text and the selection are carried into the rebuilt value. Each edit
            // updates both states, which triggers the next recomposition.
            roundedTextField(
                textFieldValue = TextFieldValue(text = getPassword(password), selection = getCursorSelection(userCursorSelection)),
                onValueChange = { newTextFieldValue ->
                    setPassword(password, newTextFieldValue.text)
                    setCursorSelection(userCursorSelection, newTextFieldValue.selection)
                },
                placeholderText = accessibilityLabel,
                modifier = Modifier
                    .constrainAs(passwordFieldRef) {
                        top.linkTo(enterPasswordRef.bottom, margin = 16.dp)
                        linkTo(start = parent.start, end = parent.end, startMargin = 16.dp, endMargin = 16.dp)
                        // fillToConstraints stretches the field between the parent edges minus the
                        // 16dp margins. The 28dp corner radius is half of the fixed 56dp height,
                        // which gives the background fully rounded ends.
                        width = Dimension.fillToConstraints
                        height = Dimension.value(56.dp)
                    }
                    .background(Colors.surface, RoundedCornerShape(28.dp)),
                textStyle = textStyle,
                visualTransformation = if (isPasswordVisible(passwordVisible)) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
                leadingIcon = {},
                trailingIcon = {
                    // Toggles between showing and masking the password
                    Image(
                        painter = painterResource(if (isPasswordVisible(passwordVisible)) {
                            R.drawable.ic_password_obscured
                        } else {
                            R.drawable.ic_password_visible
                        }),
                        contentDescription = stringResource(id = R.string.wifi_password_show_accessibility),
                        modifier = Modifier.debounceClickable {
                            // Flipping the flag recomposes the field, which swaps both the visual
                            // transformation and the icon together.
                            setPasswordVisible(passwordVisible, isPasswordVisible(passwordVisible).not())
                        }
                    )
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
            )
        }
    }
}

/**
 * These helpers read and write MutableState.value directly. A read made during composition
 * subscribes the calling scope, so any write through the setters schedules a recomposition of that
 * scope.
 */
private fun getPassword(state: MutableState<String>): String {
    return state.value
}

private fun setPassword(state: MutableState<String>, value: String) {
    state.value = value
}

private fun isPasswordVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setPasswordVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getCursorSelection(state: MutableState<TextRange>): TextRange {
    return state.value
}

private fun setCursorSelection(state: MutableState<TextRange>, value: TextRange) {
    state.value = value
}
