/*
 * Dagger factory for the settings view-model key: get and the static getter both return the class
 * name from MyModeSettingsViewModelNames, checked for null.
 */
package fragments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModeSettingsViewModelKeys implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(MyModeSettingsViewModelNames.getViewModelClassName());
    }
}
