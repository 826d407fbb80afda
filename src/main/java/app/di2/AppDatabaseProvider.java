/*
 * Supplies the LVCompanionAppDatabase to dependency injection. Each get() reads the Context
 * provider and passes the context to DatabaseModule.INSTANCE, whose result is checked for null.
 */
package app.di2;

import android.content.Context;

import com.galtaren.data.initialisation.db.LVCompanionAppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps only the provider of its input; get() hands its value to the static factory below.
 */
public final class AppDatabaseProvider implements Factory<LVCompanionAppDatabase> {
    private final Provider<Context> contextProvider;

    public AppDatabaseProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public LVCompanionAppDatabase get() {
        return provideAppDatabase(contextProvider.get());
    }

    /**
     * Static, so the database can be built without a factory instance. checkNotNullFromProvides
     * throws NullPointerException when the module returns null, and this class caches nothing
     * itself.
     */
    public static LVCompanionAppDatabase provideAppDatabase(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideLVCompanionAppDatabase(context));
    }
}
