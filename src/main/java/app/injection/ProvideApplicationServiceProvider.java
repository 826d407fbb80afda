/*
 * Dagger factory that takes a Context from its provider on each get() call and passes it to
 * AppModule.provideApplicationService, returning the AppStateTracker result. The static method
 * does the same for callers that already hold a context. A null result from the module raises an
 * exception instead of being returned.
 */
package app.injection;

import android.content.Context;

import analytics.AppStateTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideApplicationServiceProvider implements Factory<AppStateTracker> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public ProvideApplicationServiceProvider(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AppStateTracker get() {
        return provideApplicationService(module, contextProvider.get());
    }

    public static AppStateTracker provideApplicationService(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideApplicationService(context));
    }
}
