package app.json;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps only the provider of its factory; get() hands its value to the static method below.
 */
public final class GsonProvider implements Factory<Gson> {
    private final Provider<GsonFactory> factoryProvider;

    public GsonProvider(Provider<GsonFactory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public Gson get() {
        return provideGson(factoryProvider.get());
    }

    public static Gson provideGson(GsonFactory factory) {
        // Every call asks the factory again; no instance is cached here.
        final Gson result = factory.create();
        return Preconditions.checkNotNullFromProvides(result);
    }
}
