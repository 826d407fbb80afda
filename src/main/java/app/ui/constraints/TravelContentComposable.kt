/*
 * Lays out a travel view in three regions inside a ConstraintLayoutScope the caller provides: a
 * header pinned to the start, a type-specific card, and a footer pinned to the end. The card links
 * from the header's end to the footer's start, so its fill-to-constraints width takes the gap
 * between them. The function reads the scope's helpers hash, resets the scope and creates fresh
 * references before placing anything. After all children are placed, it compares the hash again
 * and calls setVersion only if the hash changed.
 */
package app.ui.constraints

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.swipe.Colors
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelView

@Composable
fun TravelContentComposable(
    state: ConstraintLayoutScope,
    currentView: TravelView,
    setVersion: () -> Unit
) {
    // This value is read before reset() so that a change made to the scope's helpers during this
    // pass can be detected at the end.
    val version = state.helpersHashCode
    state.reset()
    val (genericInfoRef, specificInfoRef, subtitleRef) = state.createRefs()
    
    // Generic Info Section
    val genericInfoModifier = with(state) {
        Modifier.constrainAs(genericInfoRef, PaddedChainConstraint)
    }
    showTravelGenericHeader(
        currentView = currentView,
        modifier = genericInfoModifier
    )

    // Specific Info Section
    val startEndConstraintModifier = with(state) {
        // The card links to subtitleRef before the footer is constrained; references only name
        // elements, so the order in which they are declared does not matter.
        Modifier.constrainAs(specificInfoRef) {
            start.linkTo(genericInfoRef.end)
            end.linkTo(subtitleRef.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
        }
    }

    // Only train, flight and hotel views place a card. For any other view, nothing is placed at
    // specificInfoRef.
    when (currentView) {
        is TravelView.TrainTravelView -> {
            showTravelTrainInfoCard(
                currentView = currentView,
                modifier = startEndConstraintModifier
            )
        }
        is TravelView.FlightTravelView -> {
            showTravelFlightInfoCard(
                currentView = currentView,
                modifier = startEndConstraintModifier
            )
        }
        is TravelView.HotelTravelView -> {
            showTravelHotelInfoCard(
                currentView = currentView,
                modifier = startEndConstraintModifier
            )
        }
        else -> {
            // no-op for other types
        }
    }

    // Footer
    val footerModifier = with(state) {
        Modifier.constrainAs(subtitleRef, PaddedBottomConstraint)
    }
        .padding(top = 5.dp)
        .background(Colors.scrimBlack)
    
    showTravelGenericFooter(
        currentView = currentView,
        modifier = footerModifier
            .padding(start = 16.dp, end = 16.dp)
    )
    
    // A differing hash means the helpers changed during this pass, and setVersion reports that to
    // the caller.
    if (state.helpersHashCode != version) {
        setVersion()
    }
}
