package app.legal2;

import d00.b_2;
import d00.c_2;

public final class EnvironmentListViewModelKey implements c_2 {
  public static String getKey() {
    // Built from EnvironmentListViewModelName's string alone; keep both in step.
    return b_2.c(EnvironmentListViewModelName.getName());
  }
}
