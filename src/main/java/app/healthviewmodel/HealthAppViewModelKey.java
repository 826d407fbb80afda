/*
 * Provides the health app view model's class name as a string key that is checked to be non-null,
 * both statically and through get().
 */
package app.healthviewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HealthAppViewModelKey implements Factory {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(HealthAppViewModelName.getClassName());
    }

    @Override
    public Object get() {
        return getKey();
    }
}
