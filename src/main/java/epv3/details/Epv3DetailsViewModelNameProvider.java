/*
 * Supplies the Epv3DetailsViewModel class name to the dependency graph. The fixed string goes
 * through checkNotNullFromProvides, which throws only on null.
 */
package epv3.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Epv3DetailsViewModelNameProvider implements Factory<String> {
    @Override
    public String get() {
        return getViewModelName();
    }

    public static String getViewModelName() {
        return Preconditions.checkNotNullFromProvides(Epv3DetailsViewModelName.getViewModelName());
    }
}
