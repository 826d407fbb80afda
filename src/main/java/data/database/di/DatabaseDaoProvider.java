package data.database.di;

import com.galtaren.epv3Data.db.Epv3Database;

import device.DeviceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseDaoProvider implements Factory {
    public static DeviceDao provideDao(Epv3Database database) {
        // Delegates to DatabaseModule.provider and passes the result through
        // Preconditions.checkNotNull.
        return Preconditions.checkNotNullFromProvides(DatabaseModule.provider.provideDao(database));
    }
}
