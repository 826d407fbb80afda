package app.injection;

import android.content.Context;

import app.di.MobileServicesSetup;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAnalyticsTrackerProvider implements Factory {
    /**
     * Static, so callers supply the module and context on every call; nothing is cached here.
     */
    public static MobileServicesSetup provideAnalyticsTracker(AppModule module, Context context)
    {
        return Preconditions.checkNotNullFromProvides(module.provideAnalyticsTracker(context));
    }
}
