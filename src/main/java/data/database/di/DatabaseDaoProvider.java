/*
 * Dagger factory for DeviceDao. Each get call takes a database from the provider, and provideDao
 * passes it to DatabaseModule. A null DAO from the module ends in a failure rather than a null
 * result.
 */
package data.database.di;

import com.galtaren.epv3Data.db.Epv3Database;

import device.DeviceDao;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseDaoProvider implements Factory<DeviceDao> {
    private final Provider<Epv3Database> databaseProvider;

    public DatabaseDaoProvider(Provider<Epv3Database> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public DeviceDao get() {
        // A fresh database lookup happens on every call; any sharing comes from the provider's
        // scope.
        return provideDao(databaseProvider.get());
    }

    public static DeviceDao provideDao(Epv3Database database) {
        // Delegates to DatabaseModule and passes the result through
        // Preconditions.checkNotNull.
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDao(database));
    }
}
