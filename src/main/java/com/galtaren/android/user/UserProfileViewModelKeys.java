/*
 * Supplies the view model key as a Dagger factory: get delegates to the static method, which
 * fetches the class name string and fails if it is null.
 */
package com.galtaren.android.user;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfileViewModelKeys implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    /**
     * Returns the non-null key of the view model.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(UserProfileViewModelNames.getViewModelClassName());
    }
}
