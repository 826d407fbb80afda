/*
 * Supplies the TrainStationSearchViewModel class name through a raw Factory. get() returns it as
 * Object after checkNotNullFromProvides, which throws only on null.
 */
package viewmodel.names;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainStationSearchViewModelNameProvider implements Factory {
    public static String getViewModelName() {
        return Preconditions.checkNotNullFromProvides(TrainStationSearchViewModelName.getViewModelName());
    }

    @Override
    public Object get() {
        return getViewModelName();
    }
}
