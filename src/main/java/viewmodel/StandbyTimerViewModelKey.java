/*
 * Supplies a fully qualified view-model class name as a Dagger factory value; get just delegates
 * to the static getKey.
 */
package viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the key for the DradeFenStandbyTimerViewModel.
 */
public final class StandbyTimerViewModelKey implements Factory {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(StandbyTimerViewModelName.getClassName());
    }

    @Override
    public Object get() {
        return getKey();
    }
}
