/*
 * Builds an argument-free navigation action for the actionToGradientTheme action id.
 */
package app.pairing.wifi;

import com.galtaren.android.R;

import androidx.navigation.NavDirections;

public class ActionToGradientTheme {
  public static NavDirections toGradientThemeAction() {
    return new androidx.navigation.ActionOnlyNavDirections(R.id.actionToGradientTheme);
  }
}
