package viewmodel;

import keys.ClassNameKeys;
import keys.ViewModelKeyProvider;

/**
 * Provides the key for the DradeFenStandbyTimerViewModel.
 */
public final class StandbyTimerViewModelKey implements ViewModelKeyProvider {
    /**
     * Derived from the literal class name, so the key changes whenever that string does.
     */
    public static String getKey() {
        return ClassNameKeys.keyFor(StandbyTimerViewModelName.getClassName());
    }
}
