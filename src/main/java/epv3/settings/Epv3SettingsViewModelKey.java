/*
 * Exposes the settings view model's fully qualified class name as a Dagger String binding, failing
 * on null.
 */
package epv3.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Epv3SettingsViewModelKey implements Factory<String> {
    @Override
    public String get() {
        return viewModelKey();
    }

    public static String viewModelKey() {
       return Preconditions.checkNotNullFromProvides(Epv3SettingsViewModelName.viewModelClassName());
    }
}
