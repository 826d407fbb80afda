package thv3.pairing.permissions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galtaren.android.R

/** The pairing's step to the health screen, after the shared services. */
object HealthDirections {
    fun actionToHealth(): NavDirections = ActionOnlyNavDirections(R.id.actionToHealth)
}
