/*
 * Wraps an LVToolBar root and its title text view; only bind is offered, so the view must already
 * be inflated.
 */
package app.pairing.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.style.view.LVToolBar;

import com.galtaren.android.R;

public final class LVToolbarBinding implements ViewBinding {
  @NonNull
  private final LVToolBar root;

  @NonNull
  public final LVToolBar lvToolbar;

  @NonNull
  public final TextView titleText;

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
    // The root itself is the toolbar, so root and lvToolbar are the same object; a root of any
    // other type fails this cast with ClassCastException.
    LVToolBar lvToolbar = (LVToolBar) rootView;
    int id = R.id.title_text;
    // The only lookup; a missing title_text throws NullPointerException with its resource name.
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LVToolbarBinding((LVToolBar) rootView, lvToolbar, titleText);
  }
}
