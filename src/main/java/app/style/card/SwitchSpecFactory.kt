/*
 * Supplies the swipe threshold for every pair of switch states: a drag must cover half the
 * distance between anchors, in either direction.
 */
package app.style.card

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
internal object SwitchSpecFactory : (Boolean, Boolean) -> ThresholdConfig {
    override fun invoke(from: Boolean, to: Boolean): ThresholdConfig {
        return FractionalThreshold(0.5f)
    }
}
