package data.database.di;

import android.content.Context;

import com.galtaren.epv3Data.db.Epv3Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseProvider implements Factory {
    public static Epv3Database provideDatabase(Context context) {
        // Delegates to DatabaseModule.provider and passes the result through
        // Preconditions.checkNotNull.
        return Preconditions.checkNotNullFromProvides(DatabaseModule.provider.provideDatabase(context));
    }
}
