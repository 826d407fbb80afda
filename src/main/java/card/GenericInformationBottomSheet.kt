package card

import androidx.compose.runtime.Composable
import app.style.card.GenericModalBottomSheetContentWithComposable

/** An information sheet: a title and body above an image, closed by its close icon. */
@Composable
fun GenericInformationBottomSheet(
    title: String,
    body: String,
    onCloseClicked: () -> Unit,
    image: @Composable () -> Unit,
) {
    GenericModalBottomSheetContentWithComposable(
        title = title,
        subtitle = body,
        onClose = onCloseClicked,
        content = image,
    )
}
