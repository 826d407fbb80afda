/*
 * Provides the pairing list view model's class name as a string key that is checked to be
 * non-null, both statically and through get().
 */
package app.pairing2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PairingListViewModelKey implements Factory<String> {
    @Override
    public String get() {
        return getKey();
    }

    public static String getKey()
    {
        return Preconditions.checkNotNullFromProvides(PairingListViewModelName.getClassName());
    }
}
