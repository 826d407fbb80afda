/*
 * Shows a contact screen with a call button for the customer service number, the opening hours
 * below it and an error banner. ContactScreen starts the data load and tracking once, then
 * observes the view model's sync and errors LiveData. It passes plain values to ContactContent,
 * which lays them out in a ConstraintLayout under a toolbar with a back action. Both the phone
 * number and the opening hours come from the sync value, so until it arrives the button slot stays
 * empty and the hours text is blank.
 */
package app.legal.contact

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galtaren.android.R
import com.galtaren.android.legal.contact.ContactViewModel
import app.style.card.ComposeNotificationBanner
import app.style.card.transparentToolbarWithTitle
import app.style.card.outlineButtonWithHeight
import app.swipe.Colors
import app.swipe.Spacing
import app.swipe.AppFonts

@Composable
fun ContactScreen(
    model: ContactViewModel = viewModel<ContactViewModel>(),
    onCallButtonClicked: (String) -> Unit,
    onBackPressed: () -> Unit
) {
    // The key true never changes, so this runs once when the screen enters composition and not on
    // each recomposition; it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(key1 = true) {
        model.retrieveSync()
        model.trackerComponentImpl.trackLegalContactContact()
    }
    // observeAsState yields null until the LiveData emits, so sync and error are null on the first
    // frames.
    val sync by model.sync.observeAsState()
    val error by model.errors.observeAsState()

    // A null sync turns into a null phone number and null hours, and ContactContent handles both.
    ContactContent(
        phoneNumber = sync?.customerServicePhoneNumber,
        openingHours = sync?.customerServiceOpeningHours,
        error = error,
        onCallButtonClicked = onCallButtonClicked,
        onBackPressed = onBackPressed
    )
}

@Composable
private fun ContactContent(
    phoneNumber: String?,
    openingHours: String?,
    error: Throwable?,
    onCallButtonClicked: (String) -> Unit,
    onBackPressed: () -> Unit
) {
    val customerServiceIcon = R.drawable.ic_notification_retry
    // Keyed on error, so a new error object rebuilds the flag from whether it is non-null, while
    // the saved value survives configuration changes; the state object itself is handed to the
    // banner.
    val hasError = rememberSaveable(error) { mutableStateOf(error != null) }
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(id = R.string.contact_us_title),
                navigationClick = onBackPressed
            )
        }
    ) { scaffoldContentPadding ->
        ConstraintLayout(
            modifier = Modifier
                .background(color = Colors.inverseSurface)
                .fillMaxWidth()
                .padding(scaffoldContentPadding)
                .padding(top = Spacing.spacing)
        ) {
            val (phoneNumberId, openingHoursId) = createRefs()
            // The button and the Spacer share this modifier, so either one occupies the same slot:
            // 58dp from the top, with 48dp side margins and wrap-content width.
            val phoneNumberModifier = Modifier.constrainAs(phoneNumberId) {
                top.linkTo(parent.top, margin = 58.dp)
                start.linkTo(parent.start, margin = 48.dp)
                end.linkTo(parent.end, margin = 48.dp)
                width = Dimension.wrapContent
            }

            // Without a phone number the button's slot is kept empty so the layout does not shift
            if (phoneNumber != null) {
                // The click lambda captures the phone number already checked as non-null.
                outlineButtonWithHeight(phoneNumber,
                    modifier = phoneNumberModifier,
                    onClick = { onCallButtonClicked(phoneNumber) }
                )
            } else {
                Spacer(modifier = phoneNumberModifier)
            }

            // An empty string keeps the Text in the layout, so its constraint below the phone slot
            // still resolves.
            val openingHoursText = openingHours ?: ""

            Text(
                modifier = Modifier.constrainAs(openingHoursId) {
                    // Anchored 28dp below whichever of the button or Spacer holds phoneNumberId.
                    top.linkTo(phoneNumberId.bottom, margin = 28.dp)
                    start.linkTo(parent.start, margin = 52.dp)
                    end.linkTo(parent.end, margin = 52.dp)
                    width = Dimension.wrapContent
                },
                text = openingHoursText,
                textAlign = TextAlign.Center,
                style = AppFonts.Body.regular.copy(color = Colors.surfaceTintAlt)
            )

            // Whether the banner shows follows hasError, and it uses the retry icon chosen above.
            ComposeNotificationBanner(
                painterResource(id = customerServiceIcon),
                stringResource(id = R.string.ralrenia_gallery_error_message_download),
                hasError,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }
    }
}
