package app.legal;

import app.ui.dialog.DialogActions;

import app.watch.tracking.NavigationActionTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DetailFragmentMembersInjector implements MembersInjector<GenericPrivacyPolicyDialogFragment> {
  private final Provider<DialogActions> firstProvider;

  private final Provider<NavigationActionTracker> secondProvider;

  public DetailFragmentMembersInjector(Provider<DialogActions> firstProvider,
      Provider<NavigationActionTracker> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public void injectMembers(GenericPrivacyPolicyDialogFragment instance) {
    injectFirstField(instance, firstProvider.get());
    injectSecondField(instance, secondProvider.get());
  }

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
