package fragments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyModeSettingsViewModelKeys implements Factory {
    public static String getViewModelKey() {
        // The key is recomputed from the class name string on every call.
        return Preconditions.checkNotNullFromProvides(MyModeSettingsViewModelNames.getViewModelClassName());
    }
}
