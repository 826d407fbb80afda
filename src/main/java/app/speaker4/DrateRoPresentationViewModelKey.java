package app.speaker4;

import d00.b_2;
import d00.c_2;

public final class DrateRoPresentationViewModelKey implements c_2 {
  public static String getKey() {
    // Built from DrateRoPresentationViewModelName's string alone; keep both in step.
    return b_2.c(DrateRoPresentationViewModelName.getName());
  }
}
