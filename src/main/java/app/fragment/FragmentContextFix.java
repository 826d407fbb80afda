package app.fragment;

import android.content.Context;

import c00.c_2;

import java.util.Set;

import tz.b_2;

public final class FragmentContextFix {
  /**
   * Returns whether the context fix is disabled for this component.
   */
  public static boolean isContextFixDisabled(Context context) {
    Set<Boolean> flags = b_2.a(context, DisabledFlagsProvider.class).getDisabledFlags();
    // At most one bound value is allowed.
    c_2.d(flags.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");

    // No binding counts as disabled; otherwise the single bound value decides.
    return flags.isEmpty() || flags.iterator().next();
  }

  public interface DisabledFlagsProvider {
    Set<Boolean> getDisabledFlags();
  }
}
