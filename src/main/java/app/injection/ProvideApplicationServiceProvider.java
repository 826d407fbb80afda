package app.injection;

import android.content.Context;

import appservice.ApplicationService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideApplicationServiceProvider implements Factory {
    /**
     * Static, so callers supply the module and context on every call; nothing is cached here.
     */
    public static ApplicationService provideApplicationService(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideApplicationService(context));
    }
}
