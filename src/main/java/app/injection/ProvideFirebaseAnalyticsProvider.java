/*
 * Dagger factory that takes a Context from its provider on each get() call and passes it to
 * AppModule.provideFirebaseAnalytics, returning the FirebaseAnalytics instance. The static method
 * does the same for callers that already hold a context. A null result from the module raises an
 * exception instead of being returned.
 */
package app.injection;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideFirebaseAnalyticsProvider implements Factory<FirebaseAnalytics> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public ProvideFirebaseAnalyticsProvider(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FirebaseAnalytics get() {
        return provideFirebaseAnalytics(module, contextProvider.get());
    }

    public static FirebaseAnalytics provideFirebaseAnalytics(AppModule module, Context context)
    {
        return Preconditions.checkNotNullFromProvides(module.provideFirebaseAnalytics(context));
    }
}
