/*
 * Fills three fields of a BondAwareActivity from Providers. injectMembers asks each provider for
 * one value per call, in the order dialog actions, error listener, tracker, and passes each value
 * to a static setter. The setters can also be called directly to assign a given value without a
 * provider.
 */
package app.permissions;

import analytics.AppStateTracker;
import app.ui.dialog.DialogActions;
import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector<BondAwareActivity> {
  private final Provider<DialogActions> dialogComponentProvider;

  private final Provider<ErrorListener> errorRendererComponentProvider;

  private final Provider<AppStateTracker> trackerProvider;

  public BaseActivityMembersInjector(Provider<DialogActions> dialogComponentProvider,
      Provider<ErrorListener> errorRendererComponentProvider, Provider<AppStateTracker> trackerProvider) {
    this.dialogComponentProvider = dialogComponentProvider;
    this.errorRendererComponentProvider = errorRendererComponentProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(BondAwareActivity instance) {
    // Each get() result goes straight into its field; nothing here checks it for null.
    injectDialogComponent(instance, dialogComponentProvider.get());
    injectErrorRendererComponent(instance, errorRendererComponentProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * @see app.permissions.BondAwareActivity#dialogComponent
   */
  public static void injectDialogComponent(BondAwareActivity instance, DialogActions dialogComponent) {
    instance.dialogComponent = dialogComponent;
  }

  /**
   * @see app.permissions.BondAwareActivity#errorRendererComponent
   */
  public static void injectErrorRendererComponent(BondAwareActivity instance, ErrorListener errorRendererComponent) {
    instance.errorRendererComponent = errorRendererComponent;
  }

  /**
   * @see app.permissions.BondAwareActivity#lvCrashlyticsCustomKeysBuilder
   */
  public static void injectTracker(BondAwareActivity instance, AppStateTracker tracker) {
    // The tracker is stored in this field, whose name differs from the setter's.
    instance.lvCrashlyticsCustomKeysBuilder = tracker;
  }
}
