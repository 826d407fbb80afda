/*
 * Factory<String> whose get and static getKey both return Thv3DetailsWatchPreviewViewModelName's
 * string, which checkNotNullFromProvides rejects if null.
 */
package app.thv3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Thv3DetailsWatchPreviewViewModelKey implements Factory<String> {
    @Override
    public String get() {
        return getKey();
    }

  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(Thv3DetailsWatchPreviewViewModelName.getName());
  }
}
