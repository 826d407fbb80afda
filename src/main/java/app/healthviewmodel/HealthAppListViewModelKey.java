package app.healthviewmodel;

import inject.ClassNameKeys;
import inject.ViewModelKeyProvider;

public final class HealthAppListViewModelKey implements ViewModelKeyProvider {
    /**
     * The key equals the class-name string, so both classes must change together.
     */
    public static String getKey() {
        return ClassNameKeys.checkNotNull(HealthAppListViewModelName.getClassName());
    }
}
