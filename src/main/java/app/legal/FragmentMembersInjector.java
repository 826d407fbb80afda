/*
 * Sets the dialogComponent field of a GdprDialogFragment, taking a value from the stored provider
 * each time injectMembers runs.
 */
package app.legal;

import javax.inject.Provider;
import app.ui.dialog.DialogActions;
import dagger.MembersInjector;

public final class FragmentMembersInjector implements MembersInjector<GdprDialogFragment> {
  /**
   * Static, so a caller can assign the field without building an injector.
   */
  public static void injectDialogComponent(GdprDialogFragment instance,
      DialogActions dialogComponent) {
    instance.dialogComponent = dialogComponent;
  }

  private final Provider<DialogActions> provider;

  public FragmentMembersInjector(Provider<DialogActions> provider) {
    this.provider = provider;
  }

  @Override
  public void injectMembers(GdprDialogFragment instance) {
    injectDialogComponent(instance, provider.get());
  }
}
