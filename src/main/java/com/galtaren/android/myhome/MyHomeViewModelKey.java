/*
 * Provides the fixed MyHomeViewModel key string, with checkNotNullFromProvides throwing should the
 * name be null.
 */
package com.galtaren.android.myhome;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyHomeViewModelKey implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(MyHomeViewModelName.getViewModelName());
    }
}
