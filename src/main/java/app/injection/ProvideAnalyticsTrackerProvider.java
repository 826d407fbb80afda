/*
 * Dagger factory that takes a Context from its provider on each get() call and passes it to
 * AppModule.provideAnalyticsTracker, returning the MobileServicesSetup result. The static method
 * does the same for callers that already hold a context. A null result from the module raises an
 * exception instead of being returned.
 */
package app.injection;

import android.content.Context;

import app.di.MobileServicesSetup;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAnalyticsTrackerProvider implements Factory<MobileServicesSetup> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public ProvideAnalyticsTrackerProvider(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public MobileServicesSetup get() {
        return provideAnalyticsTracker(module, contextProvider.get());
    }

    public static MobileServicesSetup provideAnalyticsTracker(AppModule module, Context context)
    {
        return Preconditions.checkNotNullFromProvides(module.provideAnalyticsTracker(context));
    }
}
