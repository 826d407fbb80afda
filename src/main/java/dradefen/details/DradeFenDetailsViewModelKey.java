/*
 * Supplies the details view model's class-name string as a Dagger factory value, failing if it is
 * null.
 */
package dradefen.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DradeFenDetailsViewModelKey implements Factory {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(DradeFenDetailsViewModelName.getViewModelName());
    }

    @Override
    public Object get() {
        return getViewModelKey();
    }
}
