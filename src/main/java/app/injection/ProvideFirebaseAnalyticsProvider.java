package app.injection;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideFirebaseAnalyticsProvider implements Factory {
    /**
     * Static, so callers supply the module and context on every call; nothing is cached here.
     */
    public static FirebaseAnalytics provideFirebaseAnalytics(AppModule module, Context context)
    {
        return Preconditions.checkNotNullFromProvides(module.provideFirebaseAnalytics(context));
    }
}
