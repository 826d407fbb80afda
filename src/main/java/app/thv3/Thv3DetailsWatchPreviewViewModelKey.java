package app.thv3;

import d00.b_2;
import d00.c_2;

public final class Thv3DetailsWatchPreviewViewModelKey implements c_2 {
  public static String getKey() {
    // Built from Thv3DetailsWatchPreviewViewModelName's string alone; keep both in step.
    return b_2.c(Thv3DetailsWatchPreviewViewModelName.getName());
  }
}
