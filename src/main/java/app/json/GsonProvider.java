package app.json;

import com.google.gson.Gson;

import providers.ClassNameKeys;
import providers.ViewModelKeyProvider;

public final class GsonProvider implements ViewModelKeyProvider {
    public static Gson provideGson(GsonFactory factory) {
        // Every call asks the factory again; no instance is cached here.
        final Gson result = factory.create();
        return ClassNameKeys.checkNotNull(result);
    }
}
