/*
 * Provides single-line text inputs drawn on a rounded dark background, with an outlined decoration
 * that has no border. roundedTextField takes a plain placeholder string, renders it in the hint
 * font, and passes every other argument unchanged to roundedTextFieldCore, which builds the
 * BasicTextField. The caller owns the TextFieldValue state: the field shows whatever value is
 * passed and reports edits only through onValueChange.
 */
package app.style.card

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.swipe.AppFonts
import app.swipe.Colors

/**
 * By default the text is centered in the regular body style and both icons are empty. A new
 * interaction source is remembered for each call site unless the caller supplies one.
 */
@Composable
fun roundedTextField(
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    placeholderText: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = AppFonts.Body.regular.copy(
        textAlign = TextAlign.Center
    ),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    visualTransformation: VisualTransformation = VisualTransformation.None,
    leadingIcon: @Composable () -> Unit = {},
    trailingIcon: @Composable () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default
) {
    // Wrapping the string in a Text composable is the only change made here; all other parameters
    // go through as received.
    roundedTextFieldCore(
        textFieldValue = textFieldValue,
        onValueChange = onValueChange,
        placeholder = { Text(placeholderText, style = AppFonts.Hint.regular) },
        modifier = modifier,
        textStyle = textStyle,
        interactionSource = interactionSource,
        visualTransformation = visualTransformation,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        keyboardOptions = keyboardOptions
    )
}

/**
 * The opt-in is required because TextFieldDefaults.OutlinedTextFieldDecorationBox is marked
 * experimental in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun roundedTextFieldCore(
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    placeholder: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = AppFonts.Body.regular.copy(
        textAlign = TextAlign.Center
    ),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    visualTransformation: VisualTransformation = VisualTransformation.None,
    leadingIcon: @Composable () -> Unit = {},
    trailingIcon: @Composable () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default
) {
    // The rounded 32.dp background is added after the caller's modifier, so any size or padding
    // the caller set applies before it is drawn. It is the only visible outline, because the
    // decoration's border lambda is empty.
    val updatedModifier = modifier.background(Colors.scrimBlack, RoundedCornerShape(32.dp))
    // The field and its decoration share one interactionSource, so the decoration reads the same
    // focus state the field reports. The decoration gets the raw text with no transformation,
    // since it uses the value only to decide whether the field is empty and the placeholder shows.
    // The field itself applies visualTransformation.
    BasicTextField(
        value = textFieldValue,
        onValueChange = onValueChange,
        modifier = updatedModifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            // Outlined decoration without a border; the rounded background comes from the modifier
            TextFieldDefaults.OutlinedTextFieldDecorationBox(
                value = textFieldValue.text,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                border = {}
            )
        }
    )
}
