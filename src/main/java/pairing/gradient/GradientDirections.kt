package pairing.gradient

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galtaren.android.R

/** The pairing's step to the initials screen, after the gradient theme. */
object GradientDirections {
    fun actionToInitials(): NavDirections = ActionOnlyNavDirections(R.id.actionToInitials)
}
