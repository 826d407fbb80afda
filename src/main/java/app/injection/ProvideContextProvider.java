/*
 * Dagger factory that gets a Context by passing the Application from its provider to
 * AppModule.provideContext on each get() call. The static form can be called directly with an
 * Application. A null result from the module raises an exception instead of being returned.
 */
package app.injection;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideContextProvider implements Factory<Context> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    public ProvideContextProvider(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        return provideContext(module, applicationProvider.get());
    }

    public static Context provideContext(AppModule module, Application application) {
        return Preconditions.checkNotNullFromProvides(module.provideContext(application));
    }
}
