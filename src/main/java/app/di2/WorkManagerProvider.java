package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import androidx.work.WorkManager;

/**
 * Keeps only the provider of its input; get() hands its value to the static factory below.
 */
public final class WorkManagerProvider implements Factory<WorkManager> {
    private final Provider<Context> contextProvider;

    public WorkManagerProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public WorkManager get() {
        return provideWorkManager(contextProvider.get());
    }

    /**
     * WorkManagerModule is asked on every call, and the result is passed through Preconditions.checkNotNullFromProvides before it
     * is returned.
     */
    public static WorkManager provideWorkManager(Context context) {
        return Preconditions.checkNotNullFromProvides(WorkManagerModule.INSTANCE.provideWorkManager(context));
    }
}
