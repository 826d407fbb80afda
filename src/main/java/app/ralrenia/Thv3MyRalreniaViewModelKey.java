/*
 * Dagger factory that returns, as a checked non-null String, the view model class name held by
 * Thv3MyRalreniaViewModelName; get delegates to getKey.
 */
package app.ralrenia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Thv3MyRalreniaViewModelKey implements Factory<String> {
    @Override
    public String get() {
        return getKey();
    }

    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(Thv3MyRalreniaViewModelName.getClassName());
    }
}
