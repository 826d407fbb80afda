package app.injection;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextProvider implements Factory {
    /**
     * Static, so callers supply the module and application on every call.
     */
    public static Context provideContext(AppModule module, Application application) {
        return Preconditions.checkNotNullFromProvides(module.provideContext(application));
    }
}
