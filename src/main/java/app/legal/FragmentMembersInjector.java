package app.legal;

import app.ui.dialog.DialogActions;

/**
 * Writes the field directly, so dialogComponent must not be private in GdprDialogFragment.
 */
public final class FragmentMembersInjector implements rz.a_2<GdprDialogFragment> {
  public static void injectField(GdprDialogFragment instance,
      DialogActions dialogComponent) {
    instance.dialogComponent = dialogComponent;
  }
}
