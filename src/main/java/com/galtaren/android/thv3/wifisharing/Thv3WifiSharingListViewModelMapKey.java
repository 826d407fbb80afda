/*
 * Exposes that class name as a typed Dagger Factory<String>. get delegates to the static getKey,
 * which wraps the string in checkNotNullFromProvides so that a null fails at once.
 */
package com.galtaren.android.thv3.wifisharing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Thv3WifiSharingListViewModelMapKey implements Factory<String> {
    @Override
    public String get() {
        return getKey();
    }

    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(Thv3WifiSharingListViewModelKey.getViewModelClassName());
    }
}
