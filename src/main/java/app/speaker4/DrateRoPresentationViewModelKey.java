package app.speaker4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrateRoPresentationViewModelKey implements Factory {
  public static String getKey() {
    // Built from DrateRoPresentationViewModelName's string alone; keep both in step.
    return Preconditions.checkNotNullFromProvides(DrateRoPresentationViewModelName.getName());
  }
}
