package app.healthviewmodel;

import inject.ClassNameKeys;
import inject.ViewModelKeyProvider;

public final class HealthAppViewModelKey implements ViewModelKeyProvider {
    /**
     * The key equals the class-name string, so both classes must change together.
     */
    public static String getKey() {
        return ClassNameKeys.checkNotNull(HealthAppViewModelName.getClassName());
    }
}
