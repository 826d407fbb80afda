package app.pairing.compose;

import com.galtaren.android.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class NoResultListNavigation {
    /**
     * Each call returns a new ActionOnlyNavDirections for the actionToNoResultList id.
     */
    public static NavDirections actionToNoResultList() {
        return new ActionOnlyNavDirections(R.id.actionToNoResultList);
    }
}
