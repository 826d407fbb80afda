/*
 * Fills the two injected fields of a GenericPrivacyPolicyDialogFragment from the providers passed
 * to the constructor. injectMembers asks each provider for a value at call time and passes it to
 * the matching static setter, dialog actions first and the navigation tracker second. The static
 * setters can also assign a single field without an injector instance.
 */
package app.legal;

import app.ui.dialog.DialogActions;

import app.watch.tracking.NavigationActionTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DetailFragmentMembersInjector implements MembersInjector<GenericPrivacyPolicyDialogFragment> {
  private final Provider<DialogActions> dialogComponentProvider;

  private final Provider<NavigationActionTracker> legalTrackerProvider;

  public DetailFragmentMembersInjector(Provider<DialogActions> dialogComponentProvider,
      Provider<NavigationActionTracker> legalTrackerProvider) {
    this.dialogComponentProvider = dialogComponentProvider;
    this.legalTrackerProvider = legalTrackerProvider;
  }

  /**
   * Values are fetched from the providers on every call, so what gets assigned depends on each
   * provider's own scoping.
   */
  @Override
  public void injectMembers(GenericPrivacyPolicyDialogFragment instance) {
    injectDialogComponent(instance, dialogComponentProvider.get());
    injectLegalTracker(instance, legalTrackerProvider.get());
  }

  public static void injectDialogComponent(GenericPrivacyPolicyDialogFragment instance,
      DialogActions dialogComponent) {
    instance.dialogComponent = dialogComponent;
  }

  public static void injectLegalTracker(GenericPrivacyPolicyDialogFragment instance,
      NavigationActionTracker legalTracker) {
    instance.legalTracker = legalTracker;
  }
}
