package app.fendatro.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrateRoSharedViewModelKey implements Factory {
  public static String getKey() {
    // The key is exactly the view model's fully qualified class name.
    return Preconditions.checkNotNullFromProvides(DrateRoSharedViewModelName.getClassName());
  }
}
