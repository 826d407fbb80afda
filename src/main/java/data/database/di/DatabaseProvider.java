/*
 * Dagger factory for the database. Each get call takes a Context from the provider, and
 * provideDatabase passes it to DatabaseModule. A null database from the module ends in a failure
 * rather than a null result.
 */
package data.database.di;

import android.content.Context;

import com.galtaren.epv3Data.db.Epv3Database;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseProvider implements Factory<Epv3Database> {
    private final Provider<Context> contextProvider;

    public DatabaseProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Epv3Database get() {
        // The context is fetched on every call, so each call asks DatabaseModule for a database
        // again.
        return provideDatabase(contextProvider.get());
    }

    public static Epv3Database provideDatabase(Context context) {
        // Delegates to DatabaseModule and passes the result through
        // Preconditions.checkNotNull.
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
    }
}
