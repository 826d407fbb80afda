package app.legal;

import app.ui.dialog.DialogActions;

import app.watch.tracking.NavigationActionTracker;

public final class DetailFragmentMembersInjector implements rz.a_2<GenericPrivacyPolicyDialogFragment> {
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
