package app.permissions;

import d00.b_2;
import d00.c_2;

public final class BaseActivityViewModelKey implements c_2 {
  public static String getKey() {
    // Built from BaseActivityViewModelName's string alone; keep both in step.
    return b_2.c(BaseActivityViewModelName.getName());
  }
}
