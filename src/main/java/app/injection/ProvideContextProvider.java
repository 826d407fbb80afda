package app.injection;

import android.app.Application;
import android.content.Context;

import inject.ClassNameKeys;
import inject.ViewModelKeyProvider;

public final class ProvideContextProvider implements ViewModelKeyProvider {
    /**
     * Static, so callers supply the module and application on every call.
     */
    public static Context provideContext(AppModule module, Application application) {
        return ClassNameKeys.checkNotNull(module.provideContext(application));
    }
}
