package app.injection;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import inject.ClassNameKeys;
import inject.ViewModelKeyProvider;

public final class ProvideFirebaseAnalyticsProvider implements ViewModelKeyProvider {
    /**
     * Static, so callers supply the module and context on every call; nothing is cached here.
     */
    public static FirebaseAnalytics provideFirebaseAnalytics(AppModule module, Context context)
    {
        return ClassNameKeys.checkNotNull(module.provideFirebaseAnalytics(context));
    }
}
