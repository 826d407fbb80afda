/*
 * Reads the set of Boolean flags bound through DisabledFlagsProvider and reduces it to one
 * yes-or-no answer.
 */
package app.fragment;

import android.content.Context;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.Preconditions;

import java.util.Set;

public final class FragmentContextFix {
  /**
   * Returns whether the context fix is disabled for this component.
   */
  public static boolean isContextFixDisabled(Context context) {
    Set<Boolean> flags = EntryPoints.get(context, DisabledFlagsProvider.class).getDisabledFlags();
    // At most one binding is allowed; two or more fail this check.
    Preconditions.checkState(flags.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");

    // With no binding the fix counts as disabled and the result is true; otherwise the single flag
    // decides, so a set holding only false gives false.
    return flags.isEmpty() || flags.iterator().next();
  }

  public interface DisabledFlagsProvider {
    Set<Boolean> getDisabledFlags();
  }
}
