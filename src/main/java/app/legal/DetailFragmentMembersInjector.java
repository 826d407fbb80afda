package app.legal;

import app.ui.dialog.DialogActions;

import app.watch.tracking.NavigationActionTracker;
import dagger.MembersInjector;

public final class DetailFragmentMembersInjector implements MembersInjector<GenericPrivacyPolicyDialogFragment> {
  public static void injectFirstField(GenericPrivacyPolicyDialogFragment instance,
      DialogActions first) {
    // Each setter fills one field independently.
    instance.dialogComponent = first;
  }

  /**
   * Both setters must be called to fill both fields.
   */
  public static void injectSecondField(GenericPrivacyPolicyDialogFragment instance,
      NavigationActionTracker second) {
    instance.legalTracker = second;
  }
}
