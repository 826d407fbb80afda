package app.pairing.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galtaren.android.style.view.LVToolBar;

import res.Ids;

public final class LVToolbarBinding implements n5.a_2 {
  @NonNull
  private final LVToolBar root;

  @NonNull
  public final LVToolBar lvToolbar;

  @NonNull
  public final TextView titleText;

  /**
   * root and lvToolbar always refer to the same view, the one passed to bind.
   */
  private LVToolbarBinding(@NonNull LVToolBar root, @NonNull LVToolBar lvToolbar,
      @NonNull TextView titleText) {
    this.root = root;
    this.lvToolbar = lvToolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LVToolBar getRoot() {
    return root;
  }

  @NonNull
  public static LVToolbarBinding bind(@NonNull View rootView) {
    // Cast comes first, so a root that is not an LVToolBar fails before title_text is looked up.
    LVToolBar lvToolbar = (LVToolBar) rootView;
    int id = Ids.title_text;
    TextView titleText = n5.b_2.a(rootView, id);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LVToolbarBinding((LVToolBar) rootView, lvToolbar, titleText);
  }
}
