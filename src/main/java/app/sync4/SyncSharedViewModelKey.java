/*
 * Dagger factory that returns, as a checked non-null String, the view model class name held by
 * SyncSharedViewModelName; get delegates to getKey.
 */
package app.sync4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncSharedViewModelKey implements Factory<String> {
    @Override
    public String get() {
        return getKey();
    }

    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(SyncSharedViewModelName.getClassName());
    }
}
