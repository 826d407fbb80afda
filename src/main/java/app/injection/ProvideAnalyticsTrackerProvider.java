package app.injection;

import android.content.Context;

import app.di.MobileServicesSetup;
import inject.ClassNameKeys;
import inject.ViewModelKeyProvider;

public final class ProvideAnalyticsTrackerProvider implements ViewModelKeyProvider {
    /**
     * Static, so callers supply the module and context on every call; nothing is cached here.
     */
    public static MobileServicesSetup provideAnalyticsTracker(AppModule module, Context context)
    {
        return ClassNameKeys.checkNotNull(module.provideAnalyticsTracker(context));
    }
}
