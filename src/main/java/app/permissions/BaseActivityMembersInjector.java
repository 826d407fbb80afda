package app.permissions;

import analytics.AppStateTracker;
import app.ui.dialog.DialogActions;
import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each method writes one field directly with no null check, and parameter names differ from field
 * names.
 */
public final class BaseActivityMembersInjector implements MembersInjector<BondAwareActivity> {
  private final Provider<DialogActions> dispatcherProvider;

  private final Provider<ErrorListener> settingsProvider;

  private final Provider<AppStateTracker> trackerProvider;

  public BaseActivityMembersInjector(Provider<DialogActions> dispatcherProvider,
      Provider<ErrorListener> settingsProvider, Provider<AppStateTracker> trackerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.settingsProvider = settingsProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(BondAwareActivity instance) {
    injectDispatcher(instance, dispatcherProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * @see app.permissions.BondAwareActivity#dialogComponent
   */
  public static void injectDispatcher(BondAwareActivity instance, DialogActions dispatcher) {
    instance.dialogComponent = dispatcher;
  }

  /**
   * @see app.permissions.BondAwareActivity#errorRendererComponent
   */
  public static void injectSettings(BondAwareActivity instance, ErrorListener settings) {
    instance.errorRendererComponent = settings;
  }

  /**
   * @see app.permissions.BondAwareActivity#lvCrashlyticsCustomKeysBuilder
   */
  public static void injectTracker(BondAwareActivity instance, AppStateTracker tracker) {
    instance.lvCrashlyticsCustomKeysBuilder = tracker;
  }
}
