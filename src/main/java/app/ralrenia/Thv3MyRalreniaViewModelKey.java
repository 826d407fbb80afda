package app.ralrenia;

import app.keys.ClassNameKeys;
import app.keys.ViewModelKeyProvider;

public final class Thv3MyRalreniaViewModelKey implements ViewModelKeyProvider {
    public static String getKey() {
        // Built from the class name, so renaming the class changes the key.
        return ClassNameKeys.toKey(Thv3MyRalreniaViewModelName.getClassName());
    }
}
