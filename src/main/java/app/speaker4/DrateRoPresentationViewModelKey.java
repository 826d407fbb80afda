package app.speaker4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrateRoPresentationViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return getKey();
  }

  public static String getKey() {
    // Built from DrateRoPresentationViewModelName's string alone; keep both in step.
    return Preconditions.checkNotNullFromProvides(DrateRoPresentationViewModelName.getName());
  }
}
