package app.configurator;

import app.keys.ClassNameKeys;
import app.keys.ViewModelKeyProvider;

public final class ConfiguratorViewModelKeyProvider implements ViewModelKeyProvider {
    /**
     * The key is derived from the class name string, so it changes whenever that string does.
     */
    public static String getViewModelKey() {
        return ClassNameKeys.forClassName(ConfiguratorViewModelName.getViewModelClassName());
    }
}
