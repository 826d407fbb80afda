package app.sync4;

import app.keys.ClassNameKeys;
import app.keys.ViewModelKeyProvider;

public final class SyncSharedViewModelKey implements ViewModelKeyProvider {
    public static String getKey() {
        // Built from the class name, so renaming the class changes the key.
        return ClassNameKeys.toKey(SyncSharedViewModelName.getClassName());
    }
}
