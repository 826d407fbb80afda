package app.pairing.compose;

import com.galtaren.android.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ScanNavigation {
    /**
     * Each call returns a new ActionOnlyNavDirections for the actionToScan id.
     */
    public static NavDirections actionToScan() {
        return new ActionOnlyNavDirections(R.id.actionToScan);
    }
}
