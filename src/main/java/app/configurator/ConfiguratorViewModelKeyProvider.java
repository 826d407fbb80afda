/*
 * Supplies the configurator view model's class name as a String; checkNotNullFromProvides throws
 * if that name is null.
 */
package app.configurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfiguratorViewModelKeyProvider implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(ConfiguratorViewModelName.getViewModelClassName());
    }
}
