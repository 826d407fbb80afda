package data.database.di;

import com.galtaren.epv3Data.db.Epv3Database;

import device.DeviceDao;

import factory.ClassNameKeys;
import factory.ViewModelKeyProvider;

public final class DatabaseDaoProvider implements ViewModelKeyProvider {
    public static DeviceDao provideDao(Epv3Database database) {
        // Delegates to DatabaseModule.provider and passes the result through
        // ClassNameKeys.checkNotNull.
        return ClassNameKeys.checkNotNull(DatabaseModule.provider.provideDao(database));
    }
}
