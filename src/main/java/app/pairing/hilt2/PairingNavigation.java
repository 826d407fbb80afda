/*
 * Builds the argument-free navigation action that moves to the pairing user destination.
 */
package app.pairing.hilt2;

import com.galtaren.android.R;

import androidx.navigation.NavDirections;

public class PairingNavigation {

    public static NavDirections toPairingUserAction() {
        return new androidx.navigation.ActionOnlyNavDirections(R.id.actionToPairingUser);
    }

}
