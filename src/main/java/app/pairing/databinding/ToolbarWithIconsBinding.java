/*
 * Binds an already inflated Toolbar root to its two gradient icons, which are looked up in the
 * order start_icon, end_icon; only bind is offered.
 */
package app.pairing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.galtaren.android.style.view.GradientIcon;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;

public final class ToolbarWithIconsBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final GradientIcon startIcon;

  @NonNull
  public final GradientIcon endIcon;

  private ToolbarWithIconsBinding(@NonNull Toolbar rootView, @NonNull GradientIcon startIcon,
      @NonNull GradientIcon endIcon) {
    this.rootView = rootView;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithIconsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor; id then holds the id whose lookup returned
    // null.
    missingId: {
      id = R.id.start_icon;
      GradientIcon startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.end_icon;
      GradientIcon endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      // The root is cast to the androidx Toolbar, so the bound view must be that class or a
      // subclass of it.
      return new ToolbarWithIconsBinding((Toolbar) rootView, startIcon, endIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
