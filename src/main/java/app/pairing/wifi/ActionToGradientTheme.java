package app.pairing.wifi;

import com.galtaren.android.R;

import s4.w_2;

public class ActionToGradientTheme {
  /**
   * Builds the navigation action from the actionToGradientTheme resource id.
   */
  public static w_2 toGradientThemeAction() {
    return new s4.a_2(R.id.actionToGradientTheme);
  }
}
