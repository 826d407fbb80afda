/*
 * Supplies a fixed class-name string as an injection key, and fails if the name source returns
 * null.
 */
package app.dradefen.state;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DradeFenAboutViewModelKey implements Factory {
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(DradeFenAboutViewModelName.getClassName());
  }

    @Override
    public Object get() {
        return getKey();
    }
}
