/*
 * Dagger factory that returns, as a checked non-null String, the view model class name held by
 * DradeFenAudioSourceViewModelName; get delegates to getKey.
 */
package app.ixtalix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DradeFenAudioSourceViewModelKey implements Factory {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(DradeFenAudioSourceViewModelName.getClassName());
    }

    @Override
    public Object get() {
        return getKey();
    }
}
