/*
 * Binds a CardView root to four child views and offers only bind, for a view that is already
 * inflated. The four lookups run in order and stop at the first missing one. The id of that
 * missing view names it in the thrown NullPointerException.
 */
package app.pairing.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtaren.android.style.view.GradientIcon;
import com.galtaren.android.style.view.GradientStrokeButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtaren.android.R;

public final class StrokeButtonCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view passed in to CardView, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final GradientStrokeButton strokeButton;

  @NonNull
  public final GradientIcon icon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView label;

  private StrokeButtonCardBinding(@NonNull CardView rootView,
      @NonNull GradientStrokeButton strokeButton, @NonNull GradientIcon icon,
      @NonNull ConstraintLayout layout, @NonNull TextView label) {
    this.rootView = rootView;
    this.strokeButton = strokeButton;
    this.icon = icon;
    this.layout = layout;
    this.label = label;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeButtonCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stroke_button;
      GradientStrokeButton strokeButton = ViewBindings.findChildViewById(rootView, id);
      if (strokeButton == null) {
        break missingId;
      }

      // Field names differ from ids: card_gradient_icon fills icon, list_item_layout fills layout,
      // and gradient_text fills label.
      id = R.id.card_gradient_icon;
      GradientIcon icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list_item_layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.gradient_text;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new StrokeButtonCardBinding((CardView) rootView, strokeButton, icon, layout, label);
    }
    // Reached only through a break; id holds the first id whose lookup returned null, for example
    // R.id.list_item_layout when the button and icon were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
