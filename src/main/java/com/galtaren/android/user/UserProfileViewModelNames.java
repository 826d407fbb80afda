package com.galtaren.android.user;

public final class UserProfileViewModelNames {
    /**
     * Returns the binary name of the view model class, used as its key.
     */
    public static String getViewModelClassName() {
        // A literal; renaming or moving the class requires updating it.
        return "com.galtaren.android.user.UserProfileViewModel2";
    }
}
