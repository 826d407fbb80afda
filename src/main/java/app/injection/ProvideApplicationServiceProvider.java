package app.injection;

import android.content.Context;

import appservice.ApplicationService;
import inject.ClassNameKeys;
import inject.ViewModelKeyProvider;

public final class ProvideApplicationServiceProvider implements ViewModelKeyProvider {
    /**
     * Static, so callers supply the module and context on every call; nothing is cached here.
     */
    public static ApplicationService provideApplicationService(AppModule module, Context context) {
        return ClassNameKeys.checkNotNull(module.provideApplicationService(context));
    }
}
