/*
 * Builds a Compose screen that lists legal and contact entries as tappable cards. The public
 * composable reads two flags from the view model, asks it once to refresh them, and passes plain
 * booleans to a private composable that draws the layout. Privacy policy and terms of use cards
 * are always shown; the contact, settings and environment cards depend on the flags. Every tap is
 * routed to LegalContactScreenActions, so navigation is left to the caller.
 */
package app.legal.contact2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.style.card.CardRightContent
import app.style.card.ComposeGenericCardItem
import app.style.card.PrimaryButton
import app.swipe.Colors
import com.galtaren.android.R
import com.galtaren.android.arch.domain.utils.ConfigUtils
import com.galtaren.android.legal.legalcontact.LegalContactViewModel

/**
 * By default the view model comes from viewModel(), so it is tied to the nearest
 * ViewModelStoreOwner and survives recomposition.
 */
@Composable
fun LegalContactScreen(
    model: LegalContactViewModel = viewModel(),
    legalContactScreenActions: LegalContactScreenActions,
) {
    val isPreprod = ConfigUtils.isPreprod()
    val displayGdpr by model.getDisplayGdpr().observeAsState()
    val canContact by model.getCanContact().collectAsState()

    // The key true never changes, so this block runs once when the screen enters composition and
    // is not rerun on recomposition; it is cancelled if the screen leaves composition first.
    LaunchedEffect(true) {
        model.retrieveSync()
        model.checkDisplayGdpr()
    }

    LegalContactContent(
        isPreprod = isPreprod,
        displayGdpr = displayGdpr ?: true,
        canContact = canContact,
        actions = legalContactScreenActions,
    )
}

/**
 * Takes only plain values and callbacks and holds no view model reference.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun LegalContactContent(
    isPreprod: Boolean,
    displayGdpr: Boolean,
    canContact: Boolean,
    actions: LegalContactScreenActions,
) {
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    ModalBottomSheetLayout(
        sheetContent = {},
        sheetState = state,
        sheetBackgroundColor = Color.Transparent,
    ) {
        Scaffold(
            topBar = {
                PrimaryButton(
                    text = stringResource(R.string.legal_contact_cta),
                    onClick = { actions.onCtaClick() },
                )
            }
        ) {
            // padding(it) applies the Scaffold's inner padding so the cards start below the top
            // bar holding the button.
            Box(
                modifier = Modifier
                    .background(Colors.inverseSurface)
                    .padding(it)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Horizontal padding is applied before the 74 dp top offset, and spacedBy puts 8
                // dp between consecutive cards only, not before the first.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 74.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    val title = stringResource(R.string.privacy_policy_title)
                    ComposeGenericCardItem(
                        title = title,
                        rightContent = CardRightContent.RightValue(hasArrow = true),
                        onClick = { actions.onPrivacyPolicyClick() },
                        enabled = true)

                    ComposeGenericCardItem(
                        title = stringResource(R.string.terms_of_use_title),
                        rightContent = CardRightContent.RightValue(hasArrow = true),
                        onClick = { actions.onTermsOfUseClick() },
                        enabled = true)

                    // The contact card is composed only while the StateFlow value is true, and it
                    // disappears on the next recomposition after it turns false.
                    if (canContact) {
                        ComposeGenericCardItem(
                            title = stringResource(R.string.contact_us_title),
                            rightContent = CardRightContent.RightValue(hasArrow = true),
                            onClick = { actions.onContactUsClick() },
                            enabled = true)
                    }

                    if (displayGdpr) {
                        ComposeGenericCardItem(
                            title = stringResource(R.string.manage_settings_title),
                            rightContent = CardRightContent.RightValue(hasArrow = true),
                            onClick = { actions.onManageSettingsClick() },
                            enabled = true)
                    }

                    // isPreprod is read from ConfigUtils on each recomposition of the parent, and
                    // this card is shown only when it returns true.
                    if (isPreprod) {
                        ComposeGenericCardItem(
                            title = stringResource(R.string.watch_legal_and_contact_environment),
                            rightContent = CardRightContent.RightValue(hasArrow = true),
                            onClick = { actions.onWatchEnvironmentClick() },
                            enabled = true)
                    }
                }
            }
        }
    }
}
