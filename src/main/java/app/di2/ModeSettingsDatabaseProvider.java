/*
 * Supplies the Thv3ModeSettingsDatabase to dependency injection. Each get() reads the Context
 * provider and hands the context to DatabaseModule.INSTANCE, which builds the database.
 */
package app.di2;

import android.content.Context;

import com.galtaren.data.thv3.mode.db.Thv3ModeSettingsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps only the provider of its input; get() hands its value to the static factory below.
 */
public final class ModeSettingsDatabaseProvider implements Factory<Thv3ModeSettingsDatabase> {
    private final Provider<Context> contextProvider;

    public ModeSettingsDatabaseProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Thv3ModeSettingsDatabase get() {
        return provideModeSettingsDatabase(contextProvider.get());
    }

    /**
     * Static, so it can be called without a factory instance. checkNotNullFromProvides throws
     * NullPointerException on a null module result, and this class caches nothing.
     */
    public static Thv3ModeSettingsDatabase provideModeSettingsDatabase(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideThv3ModeSettingsDatabase(context));
    }
}
