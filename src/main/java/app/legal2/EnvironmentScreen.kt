/*
 * Shows a screen for choosing between three environments, Dev, Preprod and Prod, as radio cards.
 * The stateful entry point asks the view model to load the current environment once. It then
 * observes the model's LiveData as Compose state and passes the resulting string to a stateless
 * content function. Each card is checked by comparing that string with an Environment value. Every
 * tap, including the toolbar action, is only forwarded to the EnvironmentListCallbacks, and the
 * checked card changes only after the model's currentEnvironment emits a new value.
 */
package app.legal2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.style.card.CardRight
import app.style.card.GenericCardItem
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import com.galtaren.android.R
import com.galtaren.android.arch.domain.helper.Environment
import com.galtaren.android.legal.environmentlist.EnvironmentListViewModel

@Composable
fun EnvironmentScreen(
    model: EnvironmentListViewModel = viewModel(),
    environmentScreenActions: EnvironmentListCallbacks
){

    // The constant key makes this run once when the screen enters composition, not on each
    // recomposition; it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(true) {
        model.retrieveCurrentEnvironment()
    }

    // This is null until the LiveData holds a value, and while it is null no card below is
    // checked.
    val currentEnvironment = model.currentEnvironment.observeAsState().value

    EnvironmentScreenContent(
        currentEnvironment,
        environmentScreenActions
    )
}

@Composable
private fun EnvironmentScreenContent(
    currentEnvironment: String?,
    environmentScreenActions: EnvironmentListCallbacks
){

    Scaffold (
        modifier = Modifier,
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(id = R.string.watch_legal_and_contact_environment) ,
                actionClick = { environmentScreenActions.onBackClick() }
            )
        }
    ) {contentPadding ->
        Box(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .padding(contentPadding)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                modifier = Modifier.padding(top = 72.dp)
            ) {
                // Radio state is derived, not stored: clicking does not check this card itself, so
                // a callback that never leads the model to update currentEnvironment leaves the
                // previous card selected.
                GenericCardItem(
                    modifier = Modifier.padding(horizontal = 18.dp),
                    title = "Dev",
                    cardRight = CardRight.Radio,
                    onClick = { environmentScreenActions.onDevClick()},
                    isChecked = currentEnvironment == Environment.DEV.environmentValue
                )
                GenericCardItem(
                    modifier = Modifier.padding(horizontal = 18.dp),
                    title = "Preprod",
                    cardRight = CardRight.Radio,
                    onClick = { environmentScreenActions.onPreprodClick()},
                    isChecked = currentEnvironment == Environment.PREPROD.environmentValue
                )
                GenericCardItem(
                    modifier = Modifier.padding(horizontal = 18.dp),
                    title = "Prod",
                    cardRight = CardRight.Radio,
                    onClick = { environmentScreenActions.onProdClick()},
                    isChecked = currentEnvironment == Environment.PROD.environmentValue
                )
            }
        }
    }
}
