/*
 * Builds navigation directions that carry only an action id and no arguments, one factory per
 * destination. Each call returns a new directions object, which the caller passes to a navigation
 * controller.
 */
package com.galtaren.android.user;

import com.galtaren.android.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class UserProfileNavigation {
    public static NavDirections toMyDevices() {
        return new ActionOnlyNavDirections(R.id.actionToUserProfileMyDevices);
    }

    public static NavDirections toSignIn() {
        return new ActionOnlyNavDirections(R.id.actionToUserProfileSignIn);
    }

    public static NavDirections toSignUp() {
        return new ActionOnlyNavDirections(R.id.actionToUserProfileSignUp);
    }
}
