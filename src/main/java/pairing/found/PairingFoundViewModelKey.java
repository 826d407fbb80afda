/*
 * Supplies the pairing-found view model's class-name string as a Dagger factory value, failing if
 * it is null.
 */
package pairing.found;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PairingFoundViewModelKey implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(PairingFoundViewModelName.getViewModelName());
    }
}
