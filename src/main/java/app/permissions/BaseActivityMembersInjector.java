package app.permissions;

import analytics.AppStateTracker;
import app.ui.dialog.DialogActions;
import app.ui.dialog.ErrorListener;
import dagger.MembersInjector;

/**
 * Each method writes one field directly with no null check, and parameter names differ from field
 * names.
 */
public final class BaseActivityMembersInjector implements MembersInjector<BondAwareActivity> {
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
   * @see app.permissions.BondAwareActivity#crashlyticsCustomKeysBuilder
   */
  public static void injectTracker(BondAwareActivity instance, AppStateTracker tracker) {
    instance.crashlyticsCustomKeysBuilder = tracker;
  }
}
