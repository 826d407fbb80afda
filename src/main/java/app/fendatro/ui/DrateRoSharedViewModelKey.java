/*
 * Supplies the class-name string from the name class as a typed injection key, and rejects a null
 * name.
 */
package app.fendatro.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrateRoSharedViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return getKey();
  }

  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(DrateRoSharedViewModelName.getClassName());
  }
}
