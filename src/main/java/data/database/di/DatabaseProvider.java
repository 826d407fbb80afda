package data.database.di;

import android.content.Context;

import com.galtaren.epv3Data.db.Epv3Database;

import factory.ClassNameKeys;
import factory.ViewModelKeyProvider;

public final class DatabaseProvider implements ViewModelKeyProvider {
    public static Epv3Database provideDatabase(Context context) {
        // Delegates to DatabaseModule.provider and passes the result through
        // ClassNameKeys.checkNotNull.
        return ClassNameKeys.checkNotNull(DatabaseModule.provider.provideDatabase(context));
    }
}
