/*
 * Builds argument-free NavDirections for two navigation actions; each call returns a new
 * ActionOnlyNavDirections.
 */
package app.pairing.compose;

import com.galtaren.android.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class PairingNavigation {
    public static NavDirections actionToFoundList() {
        return new ActionOnlyNavDirections(R.id.actionToFoundList);
    }

    /**
     * Uses the same action id as NoResultListNavigation.actionToNoResultList.
     */
    public static NavDirections actionToNoResultList() {
        return new ActionOnlyNavDirections(R.id.actionToNoResultList);
    }
}
