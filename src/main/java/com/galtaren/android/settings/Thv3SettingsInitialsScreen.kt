/*
 * Lets the user edit a device's initials. The public composable reads the stored initials from the
 * shared view model and shows them as dot-separated letters. It passes that state to a private
 * content composable, which filters what the user types and shows the save action only for two or
 * three letters. On save, the dots are stripped and the letters are sent with the device's BLE
 * address before navigating back. The content also hosts a modal bottom sheet with explanatory
 * info, and a back press closes that sheet first if it is showing, otherwise it leaves the screen.
 */
package com.galtaren.android.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.style.card.ComposeTitleSection
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.roundedTextField
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R
import com.galtaren.data.thv3.model.Thv3Device
import kotlinx.coroutines.launch

/**
 * Dots are removed before counting, so "A.B" counts as 2 and passes, while "A" or "ABCD" fail.
 * When this is false the toolbar gets a null action label.
 */
private fun String.isValidInitials() = replace(".", "").length in 2..3

@Composable
fun Thv3SettingsInitialsScreen(
    device: Thv3Device,
    model: Thv3SettingsSharedViewModel = viewModel(),
    thv3SettingsInitialsScreenActions: ResetAction
) {
    // Holds the display form with dots. Both the flow collector below and the text field's change
    // handler write to it.
    val initials = remember { mutableStateOf("") }
    // Starts as null until the flow emits, and the null is shown as an empty field.
    val currentConnectedInitials = model.getInitialsFlow().collectAsState(initial = null)
    // Keyed on the collected value, so each new stored value overwrites what was typed. For
    // example, "ABC" becomes "A.B.C".
    LaunchedEffect(currentConnectedInitials.value) {
        initials.value = (currentConnectedInitials.value ?: "").chunked(1).joinToString(".")
    }
    Thv3SettingsInitialsContent(
        initials,
        {
            // The value arrives with its dots already removed by onSaveClick. Navigation back
            // happens right after the set call.
            model.setInitials(device.bleAddress, it)
            thv3SettingsInitialsScreenActions.onBack()
        },
        thv3SettingsInitialsScreenActions
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Thv3SettingsInitialsContent(
    initials: MutableState<String>,
    onSave: (String) -> Unit,
    actions: ResetAction
) {
    val coroutineScope = rememberCoroutineScope()
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Null until the info icon is tapped. While it is null, the sheet renders nothing.
    val sheetScreen = remember { mutableStateOf<SettingsInformation?>(null) }
    // Sets which info to show before animating the sheet open, so its content is already in place
    // when it appears.
    val openSheetInfo: (SettingsInformation) -> Unit = {
        coroutineScope.launch {
            sheetScreen.value = it
            state.show()
        }
    }
    val closeSheetInfo: () -> Unit = {
        coroutineScope.launch {
            state.hide()
        }
    }
    // Any sheet state other than Hidden, including half-expanded, counts as open, so back hides
    // the sheet instead of leaving the screen.
    BackHandler(onBack = {
        if (state.currentValue != ModalBottomSheetValue.Hidden) {
            coroutineScope.launch {
                state.hide()
            }
        } else {
            actions.onBack()
        }
    })

    // Transparent so the sheet content's own background colour, Colors.secondary, is what shows.
    val sheetBackgroundColor = Color.Transparent
    ModalBottomSheetLayout(
        sheetContent = { InitialsBottomSheetInfo(sheetScreen.value, closeSheetInfo) },
        sheetState = state,
        sheetBackgroundColor = sheetBackgroundColor,
        content = {
            val saveLabel = if (initials.value.isValidInitials()) stringResource(R.string.Watch_Initials_saveButton) else null
            val onBack: () -> Unit = actions::onBack
            val onSaveClick = { onSave(initials.value.replace(".", "")) }
            Scaffold(
                topBar = {
                    transparentToolbarWithTitle(
                       stringResource(R.string.Watch_Settings_initials),
                       actionText = saveLabel,
                       navigationClick = onBack,
                       actionClick = onSaveClick
                    )
                },
                content = { paddingValues ->
                    val textRange = remember { mutableStateOf(TextRange.Zero) }
                    val textField = TextFieldValue(initials.value, textRange.value)

                    // Keeps only letters, upper-cased and separated by dots
                    val onTextFieldValueChange: (TextFieldValue) -> Unit = { textFieldValue ->
                        if (textFieldValue.text.length <= 5) {
                            // The length check above caps input at 5 characters, which fits three
                            // letters plus two dots. Longer input is dropped and the field keeps
                            // its old text. Because all dots are stripped and then re-added,
                            // typing "a.b1c" yields "A.B.C".
                            val newText = textFieldValue.text
                                .replace(".", "")
                                .uppercase()
                                .replace("[^A-Z]".toRegex(), "")
                                .chunked(1)
                                .joinToString(".")
                            // When the normalised text changes, inserted or removed dots shift
                            // character positions, so the cursor is moved to the end. Otherwise
                            // the field's own selection is kept, so moving the cursor still works.
                            if(initials.value != newText) {
                                initials.value = newText
                                textRange.value = TextRange(newText.length)
                            } else {
                                textRange.value = textFieldValue.selection
                            }
                        }
                    }
                    Column(
                        Modifier
                            .background(Colors.inverseSurface)
                            .fillMaxSize()
                            .padding(paddingValues),
                        Arrangement.Top,
                        Alignment.Start
                    ) {
                        // Tapping this title's icon opens the bottom sheet with the initials
                        // information.
                        ComposeTitleSection(
                            modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                            stringResource(R.string.Watch_Initials_placeholder),
                            AppFonts.Headings.sectionTitle,
                            showIcon = true,
                            onClick = { openSheetInfo(SettingsInformation.InitialsInformation) }
                        )
                        // The field is controlled: it shows only initials.value and textRange, so
                        // keystrokes appear only through the change handler.
                        roundedTextField(textFieldValue = textField,onValueChange = onTextFieldValueChange, placeholderText = "", modifier = Modifier.fillMaxWidth().padding(horizontal = 48.dp, vertical = 16.dp))
                    }
                })
        }
    )
}

@Composable
private fun InitialsBottomSheetInfo(sheetScreen: SettingsInformation?, close: () -> Unit) {
    // Only InitialsInformation has content here; any other value, including null, leaves the sheet
    // body empty.
    if (sheetScreen is SettingsInformation.InitialsInformation) {
        GenericModalBottomSheetContentWithComposable(
            stringResource(R.string.Watch_Initials_placeholder),
            stringResource(R.string.Watch_Initials_subtitle),
            { close() },
            content = InitialsScreenComposables.initialsScreenLambda,
            backgroundColor = Colors.secondary
        )
    }
}
